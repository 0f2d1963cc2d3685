/*
 * Shows the logged-in member's score distribution as a pie chart, five percentage labels and a
 * list, all filled from one scoring-analysis request. The round buttons (5, 10, 15, 20, all)
 * highlight themselves through setStyle and call getStemDisAnalysis. The options button opens a
 * filter screen that shares the static detailParam. When the activity resumes after that screen,
 * onResume shows the filter text and calls getStemDisAnalysisOther. Both request methods hand
 * their answer to getStemHandler, which parses the JSON into a StemBean, draws the chart and
 * rebuilds the list adapter. The clear link drops the filter and refetches with the last
 * highlighted round count.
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
import galronia.golf.app.adapter.StemDetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.bean.StemBean;
import galronia.golf.app.ui.view.PieView;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 成绩分布详情页面
 */
public class StemDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.stem_detail;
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
     * The static filter outlives this activity, so it is cleared here; otherwise the next instance
     * of the screen would open the options screen with the old filter.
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
     * llCommon is the footer shown without a filter, and llCondition holds the filter text and the
     * clear link. onResume and the clear link swap their visibility so only one of them shows.
     */
    LinearLayout llCommon;
    RelativeLayout llCondition;
    MyListView lv;

    TextView tvLy;
    TextView tvBd;
    TextView tvBzg;
    TextView tvBj;
    TextView tvSbj;

    PieView pieView;

    StemDetailAdapter adapter;

    /**
     * These are the round counts sent as the rounds parameter. ALL sends 0, the same value the
     * filter request sends when no round count is chosen. OPTIONS is only a style key and is never
     * sent.
     */
    final int FIVE = 5;
    final int TEN = 10;
    final int FIFTEEN = 15;
    final int TWENTY = 20;
    final int ALL = 0;
    final int OPTIONS = 22;

    /**
     * This holds the last round count that setStyle highlighted, and the clear link refetches with
     * it. It is 0 until initView calls setStyle(FIVE).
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

        tvLy = (TextView) findViewById(R.id.stem_detail_score_ly);// 鹰以上

        tvBd = (TextView) findViewById(R.id.stem_detail_score_bd);// 博蒂

        tvBzg = (TextView) findViewById(R.id.stem_detail_score_bzg);// 帕标准杆


        tvBj = (TextView) findViewById(R.id.stem_detail_score_bj);// 柏忌

        tvSbj = (TextView) findViewById(R.id.stem_detail_score_sbj);// 双柏忌

        pieView = (PieView) findViewById(R.id.stem_detail_pieview);

        // The activity is the click listener for all seven controls, and onClick tells them apart
        // by view id.
        tvClearCondition.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv10.setOnClickListener(this);
        tv15.setOnClickListener(this);
        tv20.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvOptions.setOnClickListener(this);

        lv.setEmptyView(emptyView);
        // This highlights the 5-round button to match the request that initData makes by default.
        setStyle(FIVE);
    }

    @Override
    public void onBackPressed() {
        hideWaitDialog();
        this.finish();
    }

    /**
     * Set when the options screen is opened, so onResume applies detailParam only after that
     * screen returns, and then resets the flag. If detailParam is still null on return, the flag
     * stays set, and a later resume that finds a filter will apply it.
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
            // Builds the footer text from whichever filter parts are set, leaving out any that are
            // missing. For example, course "A" with 5 rounds gives "A  前5回合", followed by the
            // dates if there are any.
            StringBuilder sb = new StringBuilder();
            if (bpr != null) {
                sb.append(bpr.getCourseName() + "  ");
            }
            if (rb != null) {
                sb.append("前" + rb.getRound() + "回合");
            }

            if (start != null) {
                // The '-' travels with the start date, so a start date on its own ends in a dash,
                // and an end date on its own shows without one.
                sb.append(start.toStrSeparator() + "-");
            }
            if (end != null) {
                sb.append(end.toStrSeparator());
            }

            tvCondition.setText(sb.toString());
            // The raw filter objects are passed on, and the request method turns the missing ones
            // into defaults.
            getStemDisAnalysisOther(bpr, rb, start, end);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_stem_title;
    }

    // 按筛选条件获取数据
    private void getStemDisAnalysisOther(BallParkRanking bpr, RoundBean rb, Date start,
                                         Date end) {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> param = new LinkedHashMap<String, String>();
        // Both memberId and targetMemberId carry the logged-in member's id, so a logged-in user
        // must exist before any request is made.
        param.put("memberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        param.put("targetMemberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        // A missing course or round count is sent as "0", matching what the round buttons send for
        // course and for all rounds.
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
        // Dates go out in their toStrZero form, and only when that form is non-empty; otherwise
        // the key is left out of the request.
        if (start != null && !StringUtils.isEmpty(start.toStrZero())) {
            param.put("startDate", start.toStrZero());
        }
        if (end != null && !StringUtils.isEmpty(end.toStrZero())) {
            param.put("endDate", end.toStrZero());
        }
        // Only the first page of results is ever requested.
        param.put("pageIndex", "1");

        // The answer arrives asynchronously in getStemHandler, which this method shares with
        // getStemDisAnalysis.
        GalroNiaAPI.getScoringAnalysis(param, getStemHandler);
    }

    // 按回合数获取数据
    private void getStemDisAnalysis(int round, int courseNo, String startDate,
                                    String endDate) {
        // Builds the same request as the filter version, but takes the course number and round
        // count directly. The buttons pass course 0 and null dates, so no date keys are sent.
        Map<String, String> param = new LinkedHashMap<String, String>();
        param.put("memberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        param.put("targetMemberId", AppContext.getInstance().getLoginUser()
                .getMemberId());
        param.put("courseNo", "" + courseNo);
        param.put("rounds", "" + round);
        if (!StringUtils.isEmpty(startDate)) {
            param.put("startDate", startDate);
        }
        if (!StringUtils.isEmpty(endDate)) {
            param.put("endDate", endDate);
        }
        param.put("pageIndex", "1");

        GalroNiaAPI.getScoringAnalysis(param, getStemHandler);
    }

    @Override
    public void initData() {
        getStemDisAnalysis(FIVE, 0, null,
                null);// 默认获取前5回合的数据

    }

    /**
     * The rates arrive as strings. Each one is parsed to a float for a slice and also shown
     * unchanged with "%" appended; for example, "12.5" gives a 12.5f slice and the label "12.5%".
     * Slices are ordered double bogey, bogey, par, birdie, eagle.
     */
    private void drawStemNumber(StemBean param) {
        // A null bean, which is what Gson returns for an empty body, leaves the chart and the
        // labels unchanged.
        if (param == null) {
            return;
        }
        // 初始化数组
        PieView.PieItemBean[] item = new PieView.PieItemBean[]{
                new PieView.PieItemBean(Float.parseFloat(param
                        .getDoubleBogeyRate())),
                new PieView.PieItemBean(Float.parseFloat(param.getBogeyRate())),
                new PieView.PieItemBean(Float.parseFloat(param.getParRate())),
                new PieView.PieItemBean(Float.parseFloat(param
                        .getBirdieRate())),
                new PieView.PieItemBean(Float.parseFloat(param
                        .getEagleRate()))};
        pieView.setPieItems(item);
        tvSbj.setText(param.getDoubleBogeyRate() + "%");
        tvBj.setText(param.getBogeyRate() + "%");
        tvBzg.setText(param.getParRate() + "%");
        tvBd.setText(param.getBirdieRate() + "%");
        tvLy.setText(param.getEagleRate() + "%");
    }

    /**
     * Resets all six selector buttons to a fully transparent background and black text, so
     * setStyle can then highlight exactly one.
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
     * Clears every button first, then highlights the chosen one and, for a round value, stores it
     * in currentItem. OPTIONS highlights its button but leaves currentItem alone, so clearing a
     * filter still refetches the last round count. Any other type leaves every button plain.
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
        // Each round button restyles itself before refetching, and each refetch uses course 0 and
        // no dates.
        switch (v.getId()) {
            case R.id.avg_detail_tv_5:
                setStyle(FIVE);
                getStemDisAnalysis(FIVE, 0, null,
                        null);// 获取前5回合的数据
                break;
            case R.id.avg_detail_tv_10:
                setStyle(TEN);
                getStemDisAnalysis(TEN, 0,
                        null, null);// 获取前10回合的数据
                break;
            case R.id.avg_detail_tv_15:
                setStyle(FIFTEEN);
                getStemDisAnalysis(FIFTEEN, 0, null,
                        null);// 获取前15回合的数据
                break;
            case R.id.avg_detail_tv_20:
                setStyle(TWENTY);
                getStemDisAnalysis(TWENTY, 0, null,
                        null);// 获取前20回合的数据
                break;
            case R.id.avg_detail_tv_all:
                setStyle(ALL);
                getStemDisAnalysis(ALL, 0, null,
                        null);// 获取全部回合的数据
                break;
            case R.id.avg_detail_tv_options:
                // Opens the filter screen with the current static filter and the "stem" tag.
                // Setting the flag afterwards lets onResume pick up the result when the screen
                // returns.
                UIHelper.showDetailOptions(this, detailParam, "stem");
                optionsOpened = true;
                break;
            case R.id.detail_foot_tv_clear:
                // The refetch uses currentItem, which is the last round button highlighted, since
                // the options button does not change it.
                detailParam = null;
                llCommon.setVisibility(View.VISIBLE);
                llCondition.setVisibility(View.GONE);
                getStemDisAnalysis(currentItem, 0, null,
                        null);// 按当前选中的回合数重新获取数据
                break;
            default:
                break;
        }
    }

    /**
     * 成绩分布详情接口
     */
    AsyncHttpResponseHandler getStemHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            // The body is decoded with the platform default charset before Gson maps the JSON onto
            // StemBean.
            String result = new String(bytes);
            Gson gson = new Gson();
            StemBean info = gson.fromJson(result, StemBean.class);
            drawStemNumber(info);
            // Like the chart, the list keeps what it showed when the answer is null.
            if (info != null) {
                // A fresh adapter is built for every non-null answer, and it replaces the list's
                // previous contents.
                adapter = new StemDetailAdapter(StemDetailActivity.this, info);
                lv.setAdapter(adapter);
            }
        }

        // On failure the previous chart and list remain, and the user is told.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                              Throwable throwable) {
            AppContext.showToast("请求数据失败！");
        }
    };


}
