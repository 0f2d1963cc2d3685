/*
 * Shows the logged-in member's wood-1 distances: a large histogram and four number labels
 * comparing the user's maximum and average with the overall ones, plus a list. The round buttons
 * highlight themselves through setStyle and fetch with getWood1DisAnalysis. The options button
 * opens a filter screen that shares the static detailParam, and onResume applies that filter
 * through getWood1DisAnalysisOther once the screen returns. Both request paths end in
 * getWood1Handler, which parses a WoodDetail and hands it to drawWood and to a new list adapter.
 * The clear link drops the filter and refetches with the round count that was last highlighted.
 */
package galronia.golf.app.ui.technology;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.Wood1DetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.bean.WoodDetail;
import galronia.golf.app.ui.view.WoodHistogramView;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 木1详情页面
 */
public class Wood1DetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.wood1_detail;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * 筛选参数实体
     */
    public static DetailParam detailParam = null;

    /**
     * The static filter would otherwise carry over into the next instance of this screen and be
     * passed back to the options screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailParam = null;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    TextView emptyView;
    TextView tv5;
    TextView tv10;
    TextView tv15;
    TextView tv20;
    TextView tvAll;
    TextView tvOptions;
    TextView tvCondition;
    TextView tvClearCondition;
    /**
     * llCommon is the footer without a filter, and llCondition shows the filter text with the
     * clear link. At most one of them is made visible at a time by onResume and the clear link.
     */
    LinearLayout llCommon;
    RelativeLayout llCondition;
    MyListView lv;

    /**
     * These four labels show the same distances the histogram draws, and drawWood fills them.
     */
    TextView tvScorePMax;
    TextView tvScoreAllMax;
    TextView tvScorePAvg;
    TextView tvScoreAllAvg;
    WoodHistogramView histogramView;

    Wood1DetailAdapter adapter;
    /**
     * These are the round counts sent as rounds, with ALL meaning 0. OPTIONS is a style key only
     * and is never part of a request.
     */
    final int FIVE = 5;
    final int TEN = 10;
    final int FIFTEEN = 15;
    final int TWENTY = 20;
    final int ALL = 0;
    final int OPTIONS = 22;

    /**
     * This is the round count of the last highlighted round button, and the clear link refetches
     * with it. initView sets it to FIVE.
     */
    int currentItem;

    @Override
    public void initView() {
        emptyView = (TextView) findViewById(R.id.list_size0);
        tv5 = (TextView) findViewById(R.id.avg_detail_tv_5);
        tv10 = (TextView) findViewById(R.id.avg_detail_tv_10);
        tv15 = (TextView) findViewById(R.id.avg_detail_tv_15);
        tv20 = (TextView) findViewById(R.id.avg_detail_tv_20);
        tvAll = (TextView) findViewById(R.id.avg_detail_tv_all);
        tvOptions = (TextView) findViewById(R.id.avg_detail_tv_options);
        tvCondition = (TextView) findViewById(R.id.detail_foot_tv_condition);
        tvClearCondition = (TextView) findViewById(R.id.detail_foot_tv_clear);
        llCommon = (LinearLayout) findViewById(R.id.detail_foot_no_condition);
        llCondition = (RelativeLayout) findViewById(R.id.detail_foot_have_condition);
        lv = (MyListView) findViewById(R.id.detail_lv);

        tvScorePMax = (TextView) findViewById(R.id.wood1_detail_score_pmax);
        tvScoreAllMax = (TextView) findViewById(R.id.wood1_detail_score_allmax);

        tvScorePAvg = (TextView) findViewById(R.id.wood1_detail_score_pavg);

        tvScoreAllAvg = (TextView) findViewById(R.id.wood1_detail_score_allavg);

        histogramView = (WoodHistogramView) findViewById(R.id.wood1_detail_histogram);

        // This activity handles the clicks of the clear link and the six selector buttons, and
        // onClick dispatches on the view id.
        tvClearCondition.setOnClickListener(this);

        tv5.setOnClickListener(this);
        tv10.setOnClickListener(this);
        tv15.setOnClickListener(this);
        tv20.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvOptions.setOnClickListener(this);

        lv.setEmptyView(emptyView);
        // Highlights 5 rounds so the buttons agree with the first request that initData makes.
        setStyle(FIVE);
    }

    @Override
    public void onBackPressed() {
        hideWaitDialog();
        this.finish();
    }

    /**
     * Marks that the options screen was opened. onResume applies detailParam only when this flag
     * is set and the filter is non-null, and then resets the flag. A return with no filter keeps
     * the flag set.
     */
    boolean optionsOpened = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (optionsOpened && detailParam != null) {
            optionsOpened = false;
            llCondition.setVisibility(View.VISIBLE);
            llCommon.setVisibility(View.GONE);
            BallParkRanking bpr = detailParam.getBallpark();
            RoundBean rb = detailParam.getRound();
            Date start = detailParam.getStartDate();
            Date end = detailParam.getEndDate();
            // Joins the filter parts that are set into the footer text. For example, course "A"
            // with 10 rounds gives "A  前10回合", with any dates appended after it.
            StringBuilder sb = new StringBuilder();
            if (bpr != null) {
                sb.append(bpr.getCourseName() + "  ");
            }
            if (rb != null) {
                sb.append("前" + rb.getRound() + "回合");
            }

            if (start != null) {
                // The start date carries the '-' separator, so a start date alone leaves a
                // trailing dash and an end date alone has none.
                sb.append(start.toStrSeparator() + "-");
            }
            if (end != null) {
                sb.append(end.toStrSeparator());
            }

            tvCondition.setText(sb.toString());
            // The filter objects are passed as they are, and any that are null become defaults in
            // the request.
            getWood1DisAnalysisOther(bpr, rb, start, end);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_wood_title;
    }

    // 按筛选条件获取数据
    private void getWood1DisAnalysisOther(BallParkRanking bpr, RoundBean rb, Date start,
                                          Date end) {
        // LinkedHashMap keeps the insertion order, so this request lists its dates before
        // pageIndex, while getWood1DisAnalysis puts pageIndex first.
        Map<String, String> param = new LinkedHashMap<String, String>();
        // Both ids come from the logged-in user, who must be present, or the call chain fails
        // before any request is sent.
        param.put("memberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        param.put("targetMemberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        // A missing course or round count is sent as "0", which is also what the round buttons
        // send for course and for all rounds.
        if (bpr != null) {
            param.put("courseNo", bpr.getCourseNo() + "");
        } else {
            param.put("courseNo", "0");

        }
        if (rb != null) {
            param.put("rounds", rb.getRound() + "");
        } else {
            param.put("rounds", "0");

        }
        // A date is sent in its toStrZero form only when that form is non-empty; otherwise the key
        // is omitted.
        if (start != null && !StringUtils.isEmpty(start.toStrZero())) {
            param.put("startDate", start.toStrZero());
        }
        if (end != null && !StringUtils.isEmpty(end.toStrZero())) {
            param.put("endDate", end.toStrZero());
        }
        param.put("pageIndex", "1");

        // The answer is handled asynchronously by getWood1Handler, shared with
        // getWood1DisAnalysis.
        GalroNiaAPI.getWood1DisAnalysis(param, getWood1Handler);
    }

    // 获取木一数据
    private void getWood1DisAnalysis(int round, int courseNo, String startDate,
                                     String endDate) {
        // Builds the button-driven request with the course number and round count given directly.
        // The buttons always pass course 0 and null dates, so only pageIndex follows rounds.
        Map<String, String> param = new LinkedHashMap<String, String>();
        param.put("memberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        param.put("targetMemberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        param.put("courseNo", "" + courseNo);
        param.put("rounds", "" + round);
        param.put("pageIndex", "1");
        if (!StringUtils.isEmpty(startDate)) {
            param.put("startDate", startDate);
        }
        if (!StringUtils.isEmpty(endDate)) {
            param.put("endDate", endDate);
        }
        GalroNiaAPI.getWood1DisAnalysis(param, getWood1Handler);
    }

    @Override
    public void initData() {
        // The initial request matches the FIVE highlight set in initView and uses course 0 with no
        // date range.
        getWood1DisAnalysis(FIVE, 0, null, null);// 默认获取前5回合的数据

    }

    /**
     * Requires a non-null param: onSuccess passes over the null that Gson gives for an empty body.
     */
    private void drawWood(WoodDetail param) {
        // 设置为大图
        histogramView.setTypeBig();
        // The distances are int, so one the answer lacks reads as 0. Values 1 to 4 are the user's
        // maximum, the overall maximum, the user's average and the overall average.
        histogramView.setValue1(Float.parseFloat(param.getWood1MaxDis() + ""));
        // Each int goes through a string only to become a float; for example, 235 becomes "235"
        // and then 235.0f.
        histogramView.setValue2(Float.parseFloat(param.getAllWood1MaxDis() + ""));
        histogramView.setValue3(Float.parseFloat(param.getWood1AvgDis() + ""));
        histogramView.setValue4(Float.parseFloat(param.getAllWood1AvgDis() + ""));
        // The labels show the same ints as whole numbers, without any unit.
        tvScorePMax.setText(param.getWood1MaxDis() + "");
        tvScoreAllMax.setText(param.getAllWood1MaxDis() + "");
        tvScorePAvg.setText(param.getWood1AvgDis() + "");
        tvScoreAllAvg.setText(param.getAllWood1AvgDis() + "");
        // All four values are set before the redraw is requested, so the histogram draws the new
        // set in one pass.
        histogramView.invalidate();
    }

    /**
     * Puts all six selector buttons back to a transparent background and black text, so only the
     * one setStyle picks afterwards stands out.
     */
    private void clearAllStyle() {
        tv5.setBackgroundColor(Color.parseColor("#00000000"));
        tv10.setBackgroundColor(Color.parseColor("#00000000"));
        tv15.setBackgroundColor(Color.parseColor("#00000000"));
        tv20.setBackgroundColor(Color.parseColor("#00000000"));
        tvAll.setBackgroundColor(Color.parseColor("#00000000"));
        tvOptions.setBackgroundColor(Color.parseColor("#00000000"));

        tv5.setTextColor(Color.BLACK);
        tv10.setTextColor(Color.BLACK);
        tv15.setTextColor(Color.BLACK);
        tv20.setTextColor(Color.BLACK);
        tvAll.setTextColor(Color.BLACK);
        tvOptions.setTextColor(Color.BLACK);
    }

    /**
     * Clears every button, then highlights the one for type and records round values in
     * currentItem. OPTIONS highlights only its button and keeps the previous currentItem, and an
     * unknown type leaves every button plain.
     */
    public void setStyle(int type) {
        clearAllStyle();
        switch (type) {
            case FIVE:
                tv5.setBackgroundColor(Color.parseColor("#018FE3"));
                tv5.setTextColor(Color.WHITE);
                currentItem = FIVE;
                break;
            case TEN:
                tv10.setBackgroundColor(Color.parseColor("#018FE3"));
                tv10.setTextColor(Color.WHITE);
                currentItem = TEN;
                break;
            case FIFTEEN:
                tv15.setBackgroundColor(Color.parseColor("#018FE3"));
                tv15.setTextColor(Color.WHITE);
                currentItem = FIFTEEN;
                break;
            case TWENTY:
                tv20.setBackgroundColor(Color.parseColor("#018FE3"));
                tv20.setTextColor(Color.WHITE);
                currentItem = TWENTY;
                break;
            case ALL:
                tvAll.setBackgroundColor(Color.parseColor("#018FE3"));
                tvAll.setTextColor(Color.WHITE);
                currentItem = ALL;
                break;
            case OPTIONS:
                tvOptions.setBackgroundColor(Color.parseColor("#018FE3"));
                tvOptions.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each round button highlights itself, then refetches with course 0 and no dates for its
        // round count.
        switch (v.getId()) {
            case R.id.avg_detail_tv_5:
                setStyle(FIVE);
                getWood1DisAnalysis(FIVE, 0, null,
                        null);// 获取前5回合的数据
                break;
            case R.id.avg_detail_tv_10:
                setStyle(TEN);
                getWood1DisAnalysis(TEN, 0,
                        null, null);// 获取前10回合的数据
                break;
            case R.id.avg_detail_tv_15:
                setStyle(FIFTEEN);
                getWood1DisAnalysis(FIFTEEN, 0, null,
                        null);// 获取前15回合的数据
                break;
            case R.id.avg_detail_tv_20:
                setStyle(TWENTY);
                getWood1DisAnalysis(TWENTY, 0, null,
                        null);// 获取前20回合的数据
                break;
            case R.id.avg_detail_tv_all:
                setStyle(ALL);
                getWood1DisAnalysis(ALL, 0, null,
                        null);// 获取全部回合的数据
                break;
            case R.id.avg_detail_tv_options:
                // Passes the current static filter and the "wood1" tag to the options screen, and
                // sets the flag so onResume will apply the chosen filter on return.
                UIHelper.showDetailOptions(this, detailParam, "wood1");
                optionsOpened = true;
                break;
            case R.id.detail_foot_tv_clear:
                // Clears the shared filter and switches back to the plain footer, then refetches
                // with currentItem, the round count of the button last highlighted.
                detailParam = null;
                llCommon.setVisibility(View.VISIBLE);
                llCondition.setVisibility(View.GONE);
                getWood1DisAnalysis(currentItem, 0, null,
                        null);// 按当前选中的回合数重新获取数据
                break;
            default:
                break;
        }
    }

    /**
     * 木1详情接口
     */
    AsyncHttpResponseHandler getWood1Handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            // The bytes are decoded with the platform default charset.
            String result = new String(bytes);
            // The raw response text is written to standard output before it is parsed.
            System.out.println("1号木详情：" + result);
            Gson gson = new Gson();
            WoodDetail info = gson.fromJson(result, WoodDetail.class);
            // An empty answer leaves the chart and the list as they were.
            if (info == null) {
                return;
            }
            // drawWood needs a non-null bean, which the check above guarantees.
            drawWood(info);
            // The list adapter is rebuilt on every non-empty response, replacing the previous one.
            adapter = new Wood1DetailAdapter(Wood1DetailActivity.this, info);
            lv.setAdapter(adapter);
        }

        // On failure the previous histogram and list remain, and the user is told.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                              Throwable throwable) {
            AppContext.showToast("请求数据失败！");
        }
    };
}
