/*
 * Shows the logged-in member's three per-hole averages from getHitCountAvgHole3, 4 and 5. Each is
 * shown as text and as one of three bars in a StanderHistogramView, with a list below. Round tabs
 * ask the server with rounds set to 5, 10, 15, 20 or 0. The options tab opens a separate screen,
 * whose result comes back through the static detailParam and is applied in onResume as a caption
 * and a filtered request. Every answer goes through getStanderHandler, which parses it into a
 * StanderBean, redraws the three bars and rebuilds the list.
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
import galronia.golf.app.adapter.StanderDetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.bean.StanderBean;
import galronia.golf.app.ui.view.StanderHistogramView;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class StanderDetailActivity extends BaseActivity {

	TextView tv5;
	TextView tv10;
	TextView tv15;
	TextView tv20;
	TextView tvAll;
	TextView tvOptions;

	/**
	 * These codes serve both as setStyle selectors and as the rounds request value. ALL is 0,
	 * which is also the value sent when no round is chosen in the options. OPTIONS (22) never
	 * reaches the server.
	 */
	final int FIVE = 5;
	final int TEN = 10;
	final int FIFTEEN = 15;
	final int TWENTY = 20;
	final int ALL = 0;
	final int OPTIONS = 22;
	/**
	 * Remembers the last highlighted round tab so that clearing a condition can ask for it again.
	 * The options highlight does not overwrite it.
	 */
	int currentItem;

	TextView tvCondition;
	TextView tvClearCondition;
	// 没有条件的时候显示的界面
	LinearLayout llCommon;
	// 有选择条件的时候显示的界面
	RelativeLayout llCondition;
	/**
	 * Static, and handed to the options screen. onResume reads it only when optionsOpened is set,
	 * and onDestroy nulls it so the next opening starts without a condition.
	 */
	public static DetailParam detailParam;

	MyListView lv;

	TextView emptyView;

	TextView tv3Score;
	TextView tv4Score;
	TextView tv5Score;
	StanderHistogramView histogramView;

	@Override
	protected int getLayoutId() {
		return R.layout.stander_detail;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		detailParam = null;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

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
		tv3Score = (TextView) findViewById(R.id.stander_detail_score_3);
		tv4Score = (TextView) findViewById(R.id.stander_detail_score_4);
		tv5Score = (TextView) findViewById(R.id.stander_detail_score_5);
		histogramView = (StanderHistogramView) findViewById(R.id.stander_detail_histogram);

		tvClearCondition.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		tvOptions.setOnClickListener(this);
		lv.setEmptyView(emptyView);
		// Highlights the 5 tab to match the FIVE requested in initData; keep the two in step.
		setStyle(FIVE);
	}

	@Override
	public void onBackPressed() {
		hideWaitDialog();
		finish();
	}

	/**
	 * Set when the options screen is opened. The flag is cleared only once a resume finds
	 * detailParam non-null, so returning without a choice keeps it armed.
	 */
	boolean optionsOpened = false;

	@Override
	protected void onResume() {
		super.onResume();
		// A resume from any other cause, including the first start, skips this block because the
		// flag is false.
		if (optionsOpened && detailParam != null) {
			optionsOpened = false;
			llCondition.setVisibility(View.VISIBLE);
			llCommon.setVisibility(View.GONE);
			BallParkRanking bpr = detailParam.getBallpark();
			RoundBean rb = detailParam.getRound();
			Date start = detailParam.getStartDate();
			Date end = detailParam.getEndDate();
			// Builds the caption, for example course name, two spaces, "前10回合", start date plus
			// "-", end date. Null parts are left out, and nothing separates the round text from
			// the start date.
			StringBuilder sb = new StringBuilder();
			if (bpr != null) {
				sb.append(bpr.getCourseName() + "  ");
			}
			if (rb != null) {
				sb.append("前" + rb.getRound() + "回合");
			}
			if (start != null) {
				sb.append(start.toStrSeparator() + "-");
			}
			if (end != null) {
				sb.append(end.toStrSeparator());
			}
			tvCondition.setText(sb.toString());
			// The beans themselves are passed on, and the request method reads the course number,
			// round and dates from them.
			getStanderDisAnalysisOther(bpr, rb, start, end);
		}
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_stander_title;
	}

	/**
	 * Converts the option beans into request fields. A null course or round becomes "0", and each
	 * date is sent only if it is non-null and its toStrZero text is non-empty.
	 */
	private void getStanderDisAnalysisOther(BallParkRanking bpr, RoundBean rb,
			Date start, Date end) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("memberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
		// Both the asking and the target member ids are the logged-in user's.
		param.put("targetMemberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
		if (bpr != null) {
			param.put("courseNo", bpr.getCourseNo() + "");
		} else {
			param.put("courseNo", 0 + "");
		}
		if (rb != null) {
			param.put("rounds", rb.getRound() + "");
		} else {
			param.put("rounds", 0 + "");
		}
		if (start != null && !StringUtils.isEmpty(start.toStrZero())) {
			param.put("startDate", start.toStrZero());
		}
		if (end != null && !StringUtils.isEmpty(end.toStrZero())) {
			param.put("endDate", end.toStrZero());
		}
		// Always page 1. The adapter is rebuilt from this single page.
		param.put("pageIndex", "1");
		GalroNiaAPI.getStanderDisAnalysis(param, getStanderHandler);
	}

	/**
	 * The first argument is the rounds value and the second the course number. onClick passes a
	 * tab code and 0.
	 */
	private void getStanderDisAnalysis(int round, int courseNo,
			String startDate, String endDate) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("memberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
		param.put("targetMemberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
		param.put("courseNo", courseNo + "");
		param.put("rounds", round + "");
		if (!StringUtils.isEmpty(startDate)) {
			param.put("startDate", startDate);
		}
		if (!StringUtils.isEmpty(endDate)) {
			param.put("endDate", endDate);
		}
		param.put("pageIndex", "1");
		GalroNiaAPI.getStanderDisAnalysis(param, getStanderHandler);
	}

	@Override
	public void initData() {
		// Initial load with rounds=5, course 0 and no dates, matching the tab highlighted in
		// initView.
		getStanderDisAnalysis(FIVE, 0, null, null);
	}

	StanderDetailAdapter adapter;
	/**
	 * Shared by every request on this screen. Each non-empty answer redraws all three bars and builds
	 * a new adapter from the full response.
	 */
	AsyncHttpResponseHandler getStanderHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			// Failures only show a toast. The bars and list keep the last successful answer.
			AppContext.showToast("请求数据失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body bytes are turned into text with the default charset and handed to Gson.
			String result = new String(responseBody);
			Gson gson = new Gson();
			StanderBean info = gson.fromJson(result, StanderBean.class);
			// An empty answer leaves the chart and the list as they were.
			if (info == null) {
				return;
			}
			drawStander(info);
			adapter = new StanderDetailAdapter(StanderDetailActivity.this, info);
			lv.setAdapter(adapter);
		}
	};

	/**
	 * The three averages arrive as strings. Each fills its own TextView and is parsed to a float
	 * for the matching bar, so the numbers and bars come from the same values. invalidate requests
	 * one redraw after all three are set.
	 */
	private void drawStander(StanderBean param) {
		histogramView.setTypeBig();
		tv3Score.setText(param.getHitCountAvgHole3());
		tv4Score.setText(param.getHitCountAvgHole4());
		tv5Score.setText(param.getHitCountAvgHole5());
		histogramView.setValue3(Float.parseFloat(param.getHitCountAvgHole3()));
		histogramView.setValue4(Float.parseFloat(param.getHitCountAvgHole4()));
		histogramView.setValue5(Float.parseFloat(param.getHitCountAvgHole5()));
		histogramView.invalidate();
	}

	private void clearAllStyle() {
		// Resets all six tabs to a transparent background and black text before setStyle
		// highlights one.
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
	 * After clearing, only the tab matching type is highlighted. Round types also update
	 * currentItem, while OPTIONS and unknown values do not.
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
		// The options highlight leaves currentItem alone, so a later clear returns to the previous
		// round tab.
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
		switch (v.getId()) {
		case R.id.avg_detail_tv_5:
			setStyle(FIVE);
			getStanderDisAnalysis(FIVE, 0, null, null);
			break;
		case R.id.avg_detail_tv_10:
			setStyle(TEN);
			getStanderDisAnalysis(TEN, 0, null, null);
			break;
		case R.id.avg_detail_tv_15:
			setStyle(FIFTEEN);
			getStanderDisAnalysis(FIFTEEN, 0, null, null);
			break;
		case R.id.avg_detail_tv_20:
			setStyle(TWENTY);
			getStanderDisAnalysis(TWENTY, 0, null, null);
			break;
		case R.id.avg_detail_tv_all:
			setStyle(ALL);
			getStanderDisAnalysis(ALL, 0, null, null);
			break;
		case R.id.avg_detail_tv_options:
			// The existing condition, or null, goes to the options screen under the key "stander".
			// The result is read back in onResume.
			UIHelper.showDetailOptions(this, detailParam,
					"stander");
			optionsOpened = true;
			break;
		case R.id.detail_foot_tv_clear:
			// Clears the static condition so the options screen starts empty next time, swaps the
			// footers and repeats the last round tab's request without filters.
			detailParam = null;
			llCommon.setVisibility(View.VISIBLE);
			llCondition.setVisibility(View.GONE);
			getStanderDisAnalysis(currentItem, 0, null, null);
			break;
		default:
			break;
		}
	}
}
