/*
 * Shows the logged-in member's average hit count beside an overall average, as a histogram, two
 * texts and a detail list, over the last 5, 10, 15 or 20 rounds or all rounds. Each round tab
 * restyles the tabs through setStyle and sends a getRoundScore request. The options tab opens a
 * filter screen; when this screen resumes with the static detailParam set, getRoundScoreOther
 * sends the chosen course, round and dates instead. Both requests share getRoundScoreHandler,
 * which parses the JSON reply and repaints chart, texts and list.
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
import galronia.golf.app.adapter.AvgDetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.bean.jfk.AvgMemberHitInfo;
import galronia.golf.app.ui.view.AvgHistogramView;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 平均杆详情界面
 * 
 */
public class AvgDetailActivity extends BaseActivity {
	/**
	 * Footer for the unfiltered state; onResume swaps it for llCondition once a filter applies,
	 * and the clear button swaps them back.
	 */
	LinearLayout llCommon;// 普通状态
	TextView tvClearCondition;// 清除条件
	RelativeLayout llCondition;// 有条件状态
	TextView tvCondition;// 筛选的条件字符串

	TextView tvScore;// 平均杆
	TextView tvAllScore;// 全国平均杆
	AvgHistogramView ahv;
	TextView emptyView;

	/**
	 * Round counts sent as the rounds parameter; ALL is 0, the same value getRoundScoreOther sends
	 * when no round is chosen.
	 */
	final int FIVE = 5;
	final int TEN = 10;
	final int FIFTEEN = 15;
	final int TWENTY = 20;
	final int ALL = 0;
	/**
	 * OPTIONS is only a style key for setStyle and is never sent to the server.
	 */
	final int OPTIONS = 22;
	/**
	 * Last round tab picked through setStyle; the OPTIONS case leaves it alone, so clearing a
	 * filter reloads the tab active before, e.g. 15 after picking 15 and then options.
	 */
	int currentItem;
	TextView tv5;
	TextView tv10;
	TextView tv15;
	TextView tv20;
	TextView tvAll;
	TextView tvOptions;

	/**
	 * Static filter handed to UIHelper.showDetailOptions and read back in onResume; onDestroy and
	 * the clear button set it to null so the next load starts unfiltered.
	 */
	public static DetailParam detailParam;

	MyListView lv;
	AvgDetailAdapter adapter;

	/**
	 * Marks that the options screen was opened so onResume can tell that return apart from other
	 * resumes; it is reset only once detailParam is found non-null.
	 */
	boolean optionsOpened = false;

	@Override
	protected int getLayoutId() {
		return R.layout.avg_detail;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared because the static field would otherwise carry this filter into the next
		// instance of the screen.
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
		tvScore = (TextView) findViewById(R.id.avg_detail_score);
		tvAllScore = (TextView) findViewById(R.id.avg_detail_allscore);

		ahv = (AvgHistogramView) findViewById(R.id.avg_detail_histogram);

		tvClearCondition.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		tvOptions.setOnClickListener(this);
		// The list_size0 text stands in for the list whenever the adapter has no rows.
		lv.setEmptyView(emptyView);
		// Highlights the five-round tab to match the five-round request initData sends.
		setStyle(FIVE);
	}

	@Override
	public void onBackPressed() {
		// Dismisses any wait dialog before finishing; super.onBackPressed is not called, so finish
		// does the closing.
		hideWaitDialog();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only on return from the options screen with a filter chosen; an ordinary resume
		// keeps the data already shown.
		if (optionsOpened && detailParam != null) {
			optionsOpened = false;
			llCondition.setVisibility(View.VISIBLE);
			llCommon.setVisibility(View.GONE);
			BallParkRanking bpr = detailParam.getBallpark();
			RoundBean rb = detailParam.getRound();
			Date start = detailParam.getStartDate();
			Date end = detailParam.getEndDate();
			// Builds the footer label from whichever parts are set, e.g. round 10 alone gives
			// 前10回合, and a start date adds a trailing dash before the end date.
			StringBuilder sb = new StringBuilder();
			if (bpr != null)
				sb.append(bpr.getCourseName() + "  ");
			if (rb != null)
				sb.append("前" + rb.getRound() + "回合");
			if (start != null)
				sb.append(start.toStrSeparator() + "-");
			if (end != null)
				sb.append(end.toStrSeparator());
			tvCondition.setText(sb.toString());
			getRoundScoreOther(bpr, rb, start, end);
		}
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_avg;
	}

	AsyncHttpResponseHandler getRoundScoreHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Decoded with the platform default charset, then mapped onto AvgMemberHitInfo by
			// Gson.
			String response = new String(responseBody);
			Gson gson = new Gson();
			AvgMemberHitInfo info = gson.fromJson(response, AvgMemberHitInfo.class);
			drawAvg(info.getAvgHitCount(), info.getAllAvgHitCount());
			// A new adapter is built for each reply, replacing the previous list content entirely.
			adapter = new AvgDetailAdapter(AvgDetailActivity.this, info);
			lv.setAdapter(adapter);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};

	/**
	 * Turns the filter objects into request parameters: a missing course or round becomes 0, and a
	 * date is sent only when toStrZero gives a non-empty string. memberId and targetMemberId are
	 * both the logged-in member, and pageIndex is always 1.
	 */
	private void getRoundScoreOther(BallParkRanking bpr, RoundBean rb, Date start, Date end) {

		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
		param.put("targetMemberId", AppContext.getInstance().getLoginUser().getMemberId());

		if (bpr != null)
			param.put("courseNo", bpr.getCourseNo() + "");
		else
			param.put("courseNo", "0");

		if (rb != null)
			param.put("rounds", rb.getRound() + "");
		else
			param.put("rounds", "0");

		if (start != null && (!StringUtils.isEmpty(start.toStrZero())))
			param.put("startDate", start.toStrZero());

		if (end != null && (!StringUtils.isEmpty(end.toStrZero())))
			param.put("endDate", end.toStrZero());

		param.put("pageIndex", "1");
		GalroNiaAPI.getRoundScore(param, getRoundScoreHandler);
	}

	/**
	 * Same request as getRoundScoreOther but built from plain values; every shown caller passes
	 * course 0 and null dates, so only the round count varies.
	 */
	private void getRoundScore(int round, int courseNo, String startDate, String endDate) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
		param.put("targetMemberId", AppContext.getInstance().getLoginUser().getMemberId());

		param.put("courseNo", courseNo + "");// 默认数据为全部球场
		param.put("rounds", round + "");

		if (!StringUtils.isEmpty(startDate))
			param.put("startDate", startDate);

		if (!StringUtils.isEmpty(endDate))
			param.put("endDate", endDate);

		param.put("pageIndex", "1");
		GalroNiaAPI.getRoundScore(param, getRoundScoreHandler);
	}

	@Override
	public void initData() {
		// The first load asks for five rounds across all courses, matching the tab initView
		// highlighted.
		getRoundScore(FIVE, 0, null, null);
	}

	/**
	 * 绘制图形和Text
	 * 
	 * @param avgPerson
	 * @param avgAll
	 */
	private void drawAvg(String avgPerson, String avgAll) {
		// Both values must be non-empty or nothing is redrawn and the old chart and texts stay;
		// non-numeric text makes Float.parseFloat throw NumberFormatException.
		if (!StringUtils.isEmpty(avgPerson) && !StringUtils.isEmpty(avgAll)) {
			ahv.setTypeBig();
			ahv.setAvgPerson(Float.parseFloat(avgPerson));
			ahv.setAvgAll(Float.parseFloat(avgAll));
			tvScore.setText(avgPerson);
			tvAllScore.setText(avgAll);
			// invalidate makes the histogram redraw with the values just set.
			ahv.invalidate();
		}
	}

	/**
	 * 初始化样式
	 */
	private void clearAllStyle() {
		// #00000000 is fully transparent, so every tab loses its highlight before setStyle marks
		// one.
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
	 * Clears all tab styles first so only one tab is highlighted, then marks the tab for type; an
	 * unknown type leaves none highlighted and currentItem unchanged.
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
		// Each round tab restyles before requesting, so the highlight moves at once, before the
		// reply arrives.
		switch (v.getId()) {
		case R.id.avg_detail_tv_5:
			setStyle(FIVE);
			getRoundScore(FIVE, 0, null, null);
			break;

		case R.id.avg_detail_tv_10:
			setStyle(TEN);
			getRoundScore(TEN, 0, null, null);
			break;

		case R.id.avg_detail_tv_15:
			setStyle(FIFTEEN);
			getRoundScore(FIFTEEN, 0, null, null);
			break;

		case R.id.avg_detail_tv_20:
			setStyle(TWENTY);
			getRoundScore(TWENTY, 0, null, null);
			break;

		case R.id.avg_detail_tv_all:
			setStyle(ALL);
			getRoundScore(ALL, 0, null, null);
			break;

		case R.id.avg_detail_tv_options:// 其它选项
		{
			// Passes the current filter, which may be null, with the avg key; the chosen filter is
			// picked up in onResume.
			UIHelper.showDetailOptions(this, detailParam, "avg");
			optionsOpened = true;
		}
			break;
		case R.id.detail_foot_tv_clear:
			// Drops the filter and swaps the footers, then reloads the last round tab without
			// course or date limits.
			detailParam = null;
			llCommon.setVisibility(View.VISIBLE);
			llCondition.setVisibility(View.GONE);
			getRoundScore(currentItem, 0, null, null);
			break;
		default:
			break;
		}
	}
}
