/*
 * Shows the logged-in member's putting statistics as one average in text and in a histogram bar,
 * with a list built from the same server answer. Five tabs ask the server with a rounds value of
 * 5, 10, 15, 20 or 0, and the options tab opens a separate screen that fills the static
 * detailParam. When the activity comes back to the foreground after that screen, onResume turns
 * the chosen course, round count and dates into a caption and a filtered request. Every request
 * ends in getPutterHandler, which parses the JSON into a PutterBean, redraws the histogram and
 * replaces the list adapter.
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
import galronia.golf.app.adapter.PutterDetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.PutterBean;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.ui.view.HistogramView;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class PutterDetailActivity extends BaseActivity {

	TextView tv5;
	TextView tv10;
	TextView tv15;
	TextView tv20;
	TextView tvAll;
	TextView tvOptions;
	/**
	 * Tab codes: FIVE to TWENTY and ALL are also the rounds value sent to the server, so the all
	 * tab sends rounds=0. OPTIONS (22) is used only to pick a highlight.
	 */
	final int FIVE = 5;
	final int TEN = 10;
	final int FIFTEEN = 15;
	final int TWENTY = 20;
	final int ALL = 0;
	final int OPTIONS = 22;
	/**
	 * Static, and handed to the options screen. onResume reads it only when optionsOpened is set,
	 * and onDestroy nulls it so a new opening starts with no condition.
	 */
	public static DetailParam detailParam;

	/**
	 * The round tab that setStyle last highlighted; the clear action asks for it again.
	 * setStyle(OPTIONS) leaves it unchanged, so it always holds one of 5, 10, 15, 20 or 0.
	 */
	int currentItem;

	TextView tvCondition;
	TextView tvClearCondition;
	// 没有条件的时候显示的界面
	LinearLayout llCommon;
	// 有选择条件的时候显示的界面
	RelativeLayout llCondition;
	MyListView lv;

	TextView emptyView;

	TextView tvScore;
	HistogramView histogramView;

	@Override
	protected int getLayoutId() {
		return R.layout.putter_detail;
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
		tvScore = (TextView) findViewById(R.id.putter_detail_score);
		histogramView = (HistogramView) findViewById(R.id.putter_detail_histogram);
		tvClearCondition.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		tvOptions.setOnClickListener(this);
		lv.setEmptyView(emptyView);
		// The 5 tab starts highlighted because initData first asks with FIVE; change the two
		// together.
		setStyle(FIVE);
	}

	@Override
	public void onBackPressed() {
		hideWaitDialog();
		finish();
	}

	/**
	 * Set when the options screen is launched and cleared only by a resume that finds a
	 * detailParam. If the user returns without a condition, the flag stays set and a later resume
	 * with a condition still applies it.
	 */
	boolean optionsOpened = false;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first start; the flag is false then, so only the request from
		// initData is made.
		if (optionsOpened && detailParam != null) {
			optionsOpened = false;
			llCondition.setVisibility(View.VISIBLE);
			llCommon.setVisibility(View.GONE);
			BallParkRanking bpr = detailParam.getBallpark();
			RoundBean rb = detailParam.getRound();
			Date start = detailParam.getStartDate();
			Date end = detailParam.getEndDate();
			// Caption order is course name, two spaces, round text, start date plus "-", then end
			// date. Any null part is skipped, so with only an end date the caption is that date
			// alone.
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
			getPutterDisAnalysisOther(bpr, rb, start, end);
		}
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_putter_title;
	}

	/**
	 * Turns the option beans into the same request that getPutterDisAnalysis sends. A missing
	 * course or round becomes "0", and a date is added only when its toStrZero text is non-empty.
	 */
	private void getPutterDisAnalysisOther(BallParkRanking bpr, RoundBean rb,
			Date start, Date end) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		// Member and target are both the logged-in user, so these statistics are the user's own.
		param.put("memberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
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
		// Only the first page is asked for, and the answer replaces the whole list.
		param.put("pageIndex", "1");
		GalroNiaAPI.getPuttingCountAnalysis(param, getPutterHandler);
	}

	/**
	 * The round count comes before courseNo. Tab callers pass their tab code as round, 0 as course
	 * and no dates.
	 */
	private void getPutterDisAnalysis(int round, int courseNo, String startDate,
			String endDate) {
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
		GalroNiaAPI.getPuttingCountAnalysis(param, getPutterHandler);
	}

	@Override
	public void initData() {
		getPutterDisAnalysis(FIVE, 0, null, null);
	}

	PutterDetailAdapter adapter;
	/**
	 * One handler serves the unfiltered and the filtered requests, so whichever answer arrives
	 * last decides what is shown.
	 */
	AsyncHttpResponseHandler getPutterHandler = new AsyncHttpResponseHandler() {
		// A failed request leaves the bar, score and list as they were.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body is decoded with the platform default charset before Gson parses it.
			String result = new String(responseBody);
			System.out.println("推杆详情："+result);
			Gson gson = new Gson();
			PutterBean info = gson.fromJson(result, PutterBean.class);
			drawPush(info);
			// A fresh adapter is built for each answer and replaces the one before.
			adapter = new PutterDetailAdapter(PutterDetailActivity.this, info);
			lv.setAdapter(adapter);
		}
	};

	/***
	 * 显示推杆平均数并画柱状图
	 * */
	private void drawPush(PutterBean bean) {
		// The average arrives as text. The same string fills tvScore and, parsed to a float, is
		// passed to the histogram; invalidate then schedules a redraw.
		histogramView.setTypeBig();
		tvScore.setText(bean.getPushCountAvgHole());
		histogramView.setValue(Float.parseFloat(bean.getPushCountAvgHole()));
		histogramView.invalidate();
	}

	private void clearAllStyle() {
		// Fully transparent, so no tab keeps a highlight background.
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
	 * Clears every tab first, so at most one tab is highlighted. A code outside the six constants
	 * leaves all of them plain.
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
		switch (v.getId()) {
		case R.id.avg_detail_tv_5:
			setStyle(FIVE);
			getPutterDisAnalysis(FIVE, 0, null, null);
			break;
		case R.id.avg_detail_tv_10:
			setStyle(TEN);
			getPutterDisAnalysis(TEN, 0, null, null);
			break;
		case R.id.avg_detail_tv_15:
			setStyle(FIFTEEN);
			getPutterDisAnalysis(FIFTEEN, 0, null, null);
			break;
		case R.id.avg_detail_tv_20:
			setStyle(TWENTY);
			getPutterDisAnalysis(TWENTY, 0, null, null);
			break;
		case R.id.avg_detail_tv_all:
			setStyle(ALL);
			getPutterDisAnalysis(ALL, 0, null, null);
			break;
		case R.id.avg_detail_tv_options:
			// Passes the current condition, which may be null, to the options screen. Setting
			// optionsOpened lets the next onResume apply what that screen stores in detailParam.
			UIHelper.showDetailOptions(this, detailParam, "putter");
			optionsOpened = true;
			break;
		case R.id.detail_foot_tv_clear:
			// Drops the condition, brings back the plain footer and asks again for the last round
			// tab with no course or dates.
			detailParam = null;
			llCommon.setVisibility(View.VISIBLE);
			llCondition.setVisibility(View.GONE);
			getPutterDisAnalysis(currentItem, 0, null, null);
			break;
		default:
			break;
		}
	}
}
