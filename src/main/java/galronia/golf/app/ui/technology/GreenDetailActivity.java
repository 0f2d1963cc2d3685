/*
 * Shows the logged-in member's green rate as a pie chart plus a detail list, filtered by a
 * round-count tab or by a condition chosen on a separate options screen. setStyle highlights the
 * clicked tab and records it, then getGreenDisAnalysis sends that round count with no course or
 * dates. After returning from the options screen, onResume reads the static detailParam, writes a
 * text summary and queries through getGreenDisAnalysisOther. Every request goes to
 * GalroNiaAPI.getGreenRateAnalysis with getGreenHandler, which turns the JSON into a GreenBean,
 * redraws the chart and builds a new list adapter.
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
import galronia.golf.app.adapter.GreenRateDetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.GreenBean;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.ui.view.PieChartView;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.Map;

public class GreenDetailActivity extends BaseActivity {
	TextView emptyView,tv5,tv10,tv15,tv20,tvAll,tvOptions,tvCondition,tvClearCondition,tvMz,tvWmz;
	LinearLayout llCommon;
	RelativeLayout llCondition;
	MyListView lv;
	PieChartView pieChart;
	GreenRateDetailAdapter adapter;
	//用户选择的查询条件
	public static DetailParam detailParam=null;
	/**
	 * Round tabs send their own value as rounds, with ALL sending 0. OPTIONS=22 is used only as a
	 * highlight code in setStyle.
	 */
	final int FIVE=5,TEN=10,FIFTEEN=15,TWENTY=20,ALL=0,OPTIONS=22;
	/**
	 * Not changed by the OPTIONS highlight, so after a condition is cleared it still names the
	 * last round tab.
	 */
	int currentItem;
	/**
	 * Raised only by the options click and lowered only in onResume when a condition is present.
	 */
	boolean optionsOpened = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.green_detail;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared static here stops a condition from carrying over to the next time
		// this screen opens.
		detailParam=null;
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
		
		llCommon=(LinearLayout)findViewById(R.id.detail_foot_no_condition);
		llCondition=(RelativeLayout)findViewById(R.id.detail_foot_have_condition);
		
		lv = (MyListView) findViewById(R.id.detail_lv);
		tvMz = (TextView) findViewById(R.id.fairway_detail_tv_mz);
		tvWmz = (TextView) findViewById(R.id.fairway_detail_tv_wmz);
		pieChart=(PieChartView)findViewById(R.id.fairway_detail_histogram);

		tvClearCondition.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv10.setOnClickListener(this);
		tv15.setOnClickListener(this);
		tv20.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		tvOptions.setOnClickListener(this);
		lv.setEmptyView(emptyView);
		setStyle(FIVE);
	}

	@Override
	public void onBackPressed() {
		hideWaitDialog();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the options screen returns without setting detailParam, nothing changes and the flag
		// stays raised for a later resume.
		if(optionsOpened&&detailParam!=null){
			optionsOpened = false;
			llCondition.setVisibility(View.VISIBLE);
			llCommon.setVisibility(View.GONE);
			BallParkRanking bpr=detailParam.getBallpark();
			RoundBean rb=detailParam.getRound();
			Date start=detailParam.getStartDate();
			Date end=detailParam.getEndDate();
			// Each part is appended only when non-null. A course with start and end dates yields
			// the name, two spaces, then the start date, a dash and the end date.
			StringBuilder sb=new StringBuilder();
			if(bpr != null){
				sb.append(bpr.getCourseName()+"  ");
			}
			if(rb != null){
				sb.append("前"+rb.getRound()+"回合");
			}
			if(start != null){
				sb.append(start.toStrSeparator()+"-");
			}
			if(end != null){
				sb.append(end.toStrSeparator());
			}
			tvCondition.setText(sb.toString());
			getGreenDisAnalysisOther(bpr, rb, start, end);
		}
	}

	/**
	 * Shared by all requests from this screen, so a late response to an older tab can overwrite a
	 * newer one.
	 */
	AsyncHttpResponseHandler getGreenHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers,
				byte[] responseBody) {
			// The body is decoded with the platform default charset before Gson maps it onto
			// GreenBean.
			String jsonStr = new String(responseBody);
			Gson gson = new Gson();
			GreenBean info = gson.fromJson(jsonStr, GreenBean.class);
			drawGreenRate(info);
			adapter = new GreenRateDetailAdapter(GreenDetailActivity.this, info);
			lv.setAdapter(adapter);
		}

		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				byte[] responseBody, Throwable error) {

		}
	};

	/**
	 * Null course and round objects are sent as "0", and dates whose toStrZero text is empty are
	 * left out rather than sent blank. memberId and targetMemberId both carry the logged-in user's
	 * id.
	 */
	private void getGreenDisAnalysisOther(BallParkRanking bpr, RoundBean rb,
			Date start, Date end) {
		Map<String, String> param = new LinkedHashMap<String, String>();
		param.put("memberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
		param.put("targetMemberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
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
		if (start != null && !StringUtils.isEmpty(start.toStrZero())) {
			param.put("startDate", start.toStrZero());
		}
		if (end != null && !StringUtils.isEmpty(end.toStrZero())) {
			param.put("endDate", end.toStrZero());
		}
		param.put("pageIndex", "1");
		GalroNiaAPI.getGreenRateAnalysis(param, getGreenHandler);
	}

	/**
	 * Every call in this class passes courseNo 0 and null dates, so the request differs between
	 * tabs only in rounds.
	 */
	private void getGreenDisAnalysis(int round, int courseNo, String startDate,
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
		GalroNiaAPI.getGreenRateAnalysis(param, getGreenHandler);
	}

	@Override
	public void initData() {
		// The initial request uses the five-round tab, matching the highlight applied at the end
		// of initView.
		getGreenDisAnalysis(FIVE, 0, null, null);
	}

	private void drawGreenRate(GreenBean green) {
		// A null or non-numeric rate string makes parseFloat throw inside onSuccess, leaving the
		// previous adapter in place.
		float value=Float.parseFloat(green.getGreenRate());
		PieChartView.PieItemBean p1=new PieChartView.PieItemBean(value);
		// The second slice is 100 minus the rate, rounded to one decimal. A rate of 45.26 gives
		// 54.74, then 547.4, then 547, then 54.7.
		PieChartView.PieItemBean p2=new PieChartView.PieItemBean((Math.round((100-value)*10)/(float)10));
		PieChartView.PieItemBean[] items={p1,p2};
		pieChart.setType(1);
		pieChart.setPieItems(items);
		
		// The first label shows the unparsed rate string, and the second shows the same rounded
		// remainder as the chart.
		tvMz.setText(""+green.getGreenRate());
		tvWmz.setText(""+Math.round((100-value)*10)/(float)10);
		
	}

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
	 * Clears every tab first, so at most one tab is highlighted. A code with no matching case
	 * leaves all tabs plain.
	 */
	public void setStyle(int type) {
		clearAllStyle();
		switch (type) {
		case FIVE:
			tv5.setBackgroundColor(Color.parseColor("#018FE3"));
			tv5.setTextColor(Color.WHITE);
			currentItem=FIVE;
			break;
		case TEN:
			tv10.setBackgroundColor(Color.parseColor("#018FE3"));
			tv10.setTextColor(Color.WHITE);
			currentItem=TEN;
			break;
		case FIFTEEN:
			tv15.setBackgroundColor(Color.parseColor("#018FE3"));
			tv15.setTextColor(Color.WHITE);
			currentItem=FIFTEEN;
			break;
		case TWENTY:
			tv20.setBackgroundColor(Color.parseColor("#018FE3"));
			tv20.setTextColor(Color.WHITE);
			currentItem=TWENTY;
			break;
		case ALL:
			tvAll.setBackgroundColor(Color.parseColor("#018FE3"));
			tvAll.setTextColor(Color.WHITE);
			currentItem=ALL;
			break;
		case OPTIONS:
			tvOptions.setBackgroundColor(Color.parseColor("#018FE3"));
			tvOptions.setTextColor(Color.WHITE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avg_detail_tv_5:
			setStyle(FIVE);
			getGreenDisAnalysis(FIVE, 0, null, null);
			break;
		case R.id.avg_detail_tv_10:
			setStyle(TEN);
			getGreenDisAnalysis(TEN, 0, null, null);
			break;
		case R.id.avg_detail_tv_15:
			setStyle(FIFTEEN);
			getGreenDisAnalysis(FIFTEEN, 0, null, null);
			break;
		case R.id.avg_detail_tv_20:
			setStyle(TWENTY);
			getGreenDisAnalysis(TWENTY, 0, null, null);
			break;
		case R.id.avg_detail_tv_all:
			setStyle(ALL);
			getGreenDisAnalysis(ALL, 0, null, null);
			break;
		case R.id.avg_detail_tv_options:
			// Opens the options screen with the current condition. The chosen condition is applied
			// in onResume once optionsOpened is set.
			UIHelper.showDetailOptions(GreenDetailActivity.this, detailParam,
					"green");
			optionsOpened = true;
			break;
		case R.id.detail_foot_tv_clear:
			// Nulling the static also means the options screen opens without the old condition on
			// its next launch.
			detailParam=null;
			llCommon.setVisibility(View.VISIBLE);
			llCondition.setVisibility(View.GONE);
			// Goes back to the round tab recorded in currentItem, which the options click never
			// changed.
			getGreenDisAnalysis(currentItem, 0, null, null);
			break;
		}
	}
}
