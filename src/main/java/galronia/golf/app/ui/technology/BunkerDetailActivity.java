/*
 * Shows the logged-in member's bunker rate as a two-slice pie chart, a text and a detail list for
 * the last 5, 10, 15 or 20 rounds or all rounds. Round tabs restyle through setStyle and call
 * getBunkerDisAnalysis. The options tab opens a filter screen, and a resume with the static
 * detailParam set sends course, round and dates through getBunkerDisAnalysisOther. Both requests
 * go to GalroNiaAPI.getBunkerRateAnalysis with getBunkerHandler, which parses the reply into a
 * BunkerBean and redraws chart, text and list.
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
import galronia.golf.app.adapter.BunkerDetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.BunkerBean;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.ui.view.PieChartView;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class BunkerDetailActivity extends BaseActivity {
	/**
	 * Footer for the unfiltered state; onResume hides it and shows llCondition once a filter
	 * applies, and the clear button reverses that.
	 */
	LinearLayout llCommon;// 普通状态
	TextView tvClearCondition;// 清除条件
	RelativeLayout llCondition;// 有条件状态
	TextView tvCondition;// 筛选的条件字符串

	TextView tvMz;// 沙槽命中率
	PieChartView pieChart;
	TextView emptyView;

	/**
	 * Round counts used as the rounds parameter; ALL sends 0 rounds and is also the course number
	 * for all courses.
	 */
	final int FIVE = 5;
	final int TEN = 10;
	final int FIFTEEN = 15;
	final int TWENTY = 20;
	final int ALL = 0;
	/**
	 * OPTIONS only selects a tab style in setStyle; no request uses it.
	 */
	final int OPTIONS = 22;
	// 当前选中的项
	int currentItem;
	TextView tv5;
	TextView tv10;
	TextView tv15;
	TextView tv20;
	TextView tvAll;
	TextView tvOptions;

	/**
	 * Static filter given to UIHelper.showDetailOptions and read in onResume; it is reset to null
	 * on destroy and by the clear button.
	 */
	public static DetailParam detailParam;

	MyListView lv;
	BunkerDetailAdapter adapter;

	/**
	 * Set when the options screen opens; onResume acts on it only if detailParam is non-null, and
	 * only then resets it.
	 */
	boolean optionsOpened = false;

	@Override
	protected int getLayoutId() {
		return R.layout.bunker_detail;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the static filter keeps it from leaking into a later instance of this screen.
		detailParam = null;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void initView() {
		emptyView = (TextView) findViewById(R.id.list_size0);
		// The tab views reuse the avg_detail ids, so onClick switches on those same ids here.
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
		tvMz = (TextView) findViewById(R.id.bunker_detail_tv_mz);

		pieChart = (PieChartView) findViewById(R.id.bunker_detail_histogram);

		tvClearCondition.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		tvOptions.setOnClickListener(this);
		// The list_size0 text replaces the list whenever the adapter holds no rows.
		lv.setEmptyView(emptyView);

		// Highlights five rounds to match the first request sent by initData.
		setStyle(FIVE);
	}

	@Override
	public void onBackPressed() {
		// Hides any wait dialog, then finishes directly without calling super.onBackPressed.
		hideWaitDialog();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An ordinary resume, or a return from options with no filter chosen, leaves the current
		// data alone.
		if (optionsOpened && detailParam != null) {
			optionsOpened = false;
			llCondition.setVisibility(View.VISIBLE);
			llCommon.setVisibility(View.GONE);

			BallParkRanking bpr = detailParam.getBallpark();
			RoundBean rb = detailParam.getRound();
			Date start = detailParam.getStartDate();
			Date end = detailParam.getEndDate();
			// Joins only the parts that are set, e.g. a course and round 5 give the course name,
			// two spaces, then 前5回合.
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

			// Sends the filter objects themselves; the next method turns them into parameters.
			getBunkerDisAnalysisOther(bpr, rb, start, end);
		}
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_bunker_title;
	}

	/**
	 * 加载历史界面筛选的数据
	 * 
	 * @param ballpark
	 * @param round
	 * @param startDate
	 * @param endDate
	 */
	private void getBunkerDisAnalysisOther(BallParkRanking ballpark, RoundBean round, Date startDate, Date endDate) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
		param.put("targetMemberId", AppContext.getInstance().getLoginUser().getMemberId());

		// A missing course sends ALL as "0" and a missing round sends "0"; a date is added only
		// when toStrZero is non-empty. pageIndex is always 1 and both member ids are the logged-in
		// member.
		if (ballpark != null)
			param.put("courseNo", ballpark.getCourseNo() + "");
		else
			param.put("courseNo", ALL + "");

		if (round != null)
			param.put("rounds", round.getRound() + "");
		else
			param.put("rounds", "0");

		if (startDate != null && (!StringUtils.isEmpty(startDate.toStrZero())))
			param.put("startDate", startDate.toStrZero());

		if (endDate != null && (!StringUtils.isEmpty(endDate.toStrZero())))
			param.put("endDate", endDate.toStrZero());

		param.put("pageIndex", "1");
		GalroNiaAPI.getBunkerRateAnalysis(param, getBunkerHandler);
	}

	/**
	 * Plain-value version of the request; every shown caller passes course 0 and null dates, so
	 * only the round count changes.
	 */
	private void getBunkerDisAnalysis(int round, int courseNo, String startDate, String endDate) {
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
		GalroNiaAPI.getBunkerRateAnalysis(param, getBunkerHandler);
	}

	@Override
	public void initData() {
		// First load: five rounds across all courses.
		getBunkerDisAnalysis(FIVE, 0, null, null);
	}

	AsyncHttpResponseHandler getBunkerHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Decoded with the platform default charset before Gson maps it onto BunkerBean.
			String response = new String(responseBody);
			Gson gson = new Gson();
			BunkerBean bunker = gson.fromJson(response, BunkerBean.class);
			drawBunkerRate(bunker);

			// 初始化adapter
			adapter = new BunkerDetailAdapter(BunkerDetailActivity.this, bunker);
			// Each reply gets a fresh adapter, replacing the whole list.
			lv.setAdapter(adapter);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};

	/**
	 * 绘制图形和Text
	 * 
	 * @param bunker
	 */
	private void drawBunkerRate(BunkerBean bunker) {
		// No empty check here, unlike the average screen; a null rate makes parseFloat throw
		// NullPointerException and non-numeric text NumberFormatException.
		float rate = Float.parseFloat(bunker.getBunkerRate());
		PieChartView.PieItemBean[] pie = new PieChartView.PieItemBean[2];
		pie[0] = new PieChartView.PieItemBean(rate);
		// Second slice is the remainder to 100, rounded to one decimal: a rate of 37.25 gives
		// (62.75 * 10) = 627.5, rounded to 628, divided by 10 to 62.8; the first slice keeps the
		// unrounded rate.
		pie[1] = new PieChartView.PieItemBean(Math.round((100 - rate) * 10f) / 10f);
		pieChart.setType(2);
		pieChart.setPieItems(pie);
		// Shows the server's rate string as received, not the parsed float.
		tvMz.setText(bunker.getBunkerRate() + "");
	}

	/**
	 * 初始化样式
	 */
	private void clearAllStyle() {
		// Fully transparent backgrounds and black text reset every tab before one is marked.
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
	 * Resets all tabs, then highlights the one for type and records it in currentItem; OPTIONS
	 * highlights without recording, so clearing a filter returns to the last round tab.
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
		// Round tabs restyle first so the highlight changes before the reply arrives.
		switch (v.getId()) {
		case R.id.avg_detail_tv_5:
			setStyle(FIVE);
			getBunkerDisAnalysis(FIVE, 0, null, null);
			break;

		case R.id.avg_detail_tv_10:
			setStyle(TEN);
			getBunkerDisAnalysis(TEN, 0, null, null);
			break;

		case R.id.avg_detail_tv_15:
			setStyle(FIFTEEN);
			getBunkerDisAnalysis(FIFTEEN, 0, null, null);
			break;

		case R.id.avg_detail_tv_20:
			setStyle(TWENTY);
			getBunkerDisAnalysis(TWENTY, 0, null, null);
			break;

		case R.id.avg_detail_tv_all:
			setStyle(ALL);
			getBunkerDisAnalysis(ALL, 0, null, null);
			break;

		case R.id.avg_detail_tv_options:// 其它选项
		{
			// Passes the current filter, possibly null, with the bunker key; onResume reacts when
			// the user comes back.
			UIHelper.showDetailOptions(this, detailParam, "bunker");
			optionsOpened = true;
		}
			break;
		case R.id.detail_foot_tv_clear:
			// Removes the filter, restores the plain footer and reloads the last round tab without
			// course or dates.
			detailParam = null;
			llCommon.setVisibility(View.VISIBLE);
			llCondition.setVisibility(View.GONE);
			getBunkerDisAnalysis(currentItem, 0, null, null);
			break;
		default:
			break;
		}
	}
}
