/*
 * Collects the filters for a technical-analysis detail screen: course, round, start date and end
 * date. The current choices live in public static fields, seeded from a "param" extra. Each row
 * opens a picker with a request code kept in startCode, and onResume uses that code to refresh
 * only the matching row. A chosen round and a date range exclude each other, so setting one clears
 * the other. On OK, any non-empty selection is packed into a DetailParam and stored on the detail
 * screen named by the "type" extra.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.Date;
import galronia.golf.app.bean.DetailParam;
import galronia.golf.app.bean.RoundBean;
import galronia.golf.app.ui.technology.AvgDetailActivity;
import galronia.golf.app.ui.technology.BunkerDetailActivity;
import galronia.golf.app.ui.technology.FairwayDetailActivity;
import galronia.golf.app.ui.technology.GreenDetailActivity;
import galronia.golf.app.ui.technology.PutterDetailActivity;
import galronia.golf.app.ui.technology.StanderDetailActivity;
import galronia.golf.app.ui.technology.StemDetailActivity;
import galronia.golf.app.ui.technology.Wood1DetailActivity;

/**
 *  技术分析的选项
 */
public class Detail_OptionsActivity extends BaseActivity{
	RelativeLayout  rlBallpark,rlRound,rlStartDate,rlEndDate;
	TextView  tvOK,tvBallpark,tvRound,tvStartDate,tvEndDate;
	ImageView ivBack;
	/**
	 * Holds 100, 200, 300 or 400 for the course, round, start-date or end-date picker that is
	 * open, and 0 when none is.
	 */
	int startCode;
	/**
	 * These are static so other classes can reach them; onDestroy resets all four.
	 */
	public static BallParkRanking ballpark;//当前球场
	public static RoundBean round;//当前场次
	public static Date startDate,endDate;//开始时间、结束时间
	/**
	 * The "avg" default is replaced by the intent's "type" extra in initView.
	 */
	String type="avg";
	@Override
	protected int getLayoutId() {
		return R.layout.detail_options;
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the statics stops a later opening of this screen from starting with these
		// choices.
		ballpark=null;
		round=null;
		startDate=null;
		endDate=null;
	}
	@Override
	public void initView() {
		type=getIntent().getStringExtra("type");
		ivBack=(ImageView) findViewById(R.id.detail_option_iv_back);
		tvOK=(TextView) findViewById(R.id.detail_option_tv_ok);
		ivBack.setOnClickListener(this);
		tvOK.setOnClickListener(this);
		rlBallpark=(RelativeLayout)findViewById(R.id.detail_options_rl_ballpark);
		rlRound=(RelativeLayout)findViewById(R.id.detail_options_rl_round);
		rlStartDate=(RelativeLayout)findViewById(R.id.detail_options_rl_startDate);
		rlEndDate=(RelativeLayout)findViewById(R.id.detail_options_rl_endDate);
		rlBallpark.setOnClickListener(this);
		rlRound.setOnClickListener(this);
		rlStartDate.setOnClickListener(this);
		rlEndDate.setOnClickListener(this);
		tvBallpark=(TextView)findViewById(R.id.detail_options_tv_ballpark);
		tvRound=(TextView)findViewById(R.id.detail_options_tv_round);
		tvStartDate=(TextView)findViewById(R.id.detail_options_tv_startDate);
		tvEndDate=(TextView)findViewById(R.id.detail_options_tv_endDate);
		
		// Prefills the choices from an earlier DetailParam; any field that is null keeps the
		// layout's default text.
		DetailParam dp=(DetailParam) getIntent().getSerializableExtra("param");
		if(dp!=null){
			ballpark=dp.getBallpark();
			round=dp.getRound();
			startDate=dp.getStartDate();
			endDate=dp.getEndDate();
			if(ballpark!=null){
				tvBallpark.setText(ballpark.getCourseName());
			}
			if(round!=null){
				tvRound.setText(round.getName());
			}
			if(startDate!=null){
				tvStartDate.setText(startDate.toStrZero());
			}
			if(endDate!=null){
				tvEndDate.setText(endDate.toStrZero());
			}
		}
	}
	@Override
	public void initData() {
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_option_iv_back:
				finish();
				break;
			case R.id.detail_option_tv_ok:
				// With nothing chosen, no DetailParam is stored and the screen just closes. A type
				// matching no branch also stores nothing.
				if(ballpark!=null||round!=null||startDate!=null||endDate!=null){
					DetailParam dparam=new DetailParam(ballpark,round,startDate,endDate);
					if(type.equals("avg")){
						AvgDetailActivity.detailParam=dparam;
					}else if(type.equals("wood1")){//1号木
						Wood1DetailActivity.detailParam=dparam;
					}else if(type.equals("putter")){//推杆
						PutterDetailActivity.detailParam=dparam;
					}else if(type.equals("stander")){//上果岭
						StanderDetailActivity.detailParam=dparam;
					}else if(type.equals("fairway")){//命中率
						FairwayDetailActivity.detailParam=dparam;
					}else if(type.equals("green")){//半途入果岭率
						GreenDetailActivity.detailParam=dparam;
					}else if(type.equals("bunker")){//沙坑救球率
						BunkerDetailActivity.detailParam=dparam;
					}else if(type.equals("stem")){//杆头速度
						StemDetailActivity.detailParam=dparam;
					}
				}
				finish();
				break;
			case R.id.detail_options_rl_ballpark:
				// The current course is passed along under "ballpark", even when it is null.
				showBallParkList(ballpark);
				break;
			case R.id.detail_options_rl_round:
				showRoundList();
				break;
			case R.id.detail_options_rl_startDate:
				// The field is set here and the same code is passed as the request code; the
				// method's parameter of the same name only feeds startActivityForResult.
				startCode=300;
				showStartDateActivity("start", startDate,300);
				break;
			case R.id.detail_options_rl_endDate:
				startCode=400;
				showStartDateActivity("end", endDate,400);
				break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// startCode names the picker that has just come back (0 for none); it is cleared once
		// its branch has run, so other resumes change nothing.
		switch (startCode) {
			// Null after the course picker means "all courses", which is shown as text instead of
			// leaving the row blank.
			case 100://球场
				if(ballpark!=null){
					tvBallpark.setText(ballpark.getCourseName());
				}else{
					tvBallpark.setText("全部球场");
				}
				break;
			// A chosen round wipes both dates, because round and date range are exclusive.
			case 200://场次
				if(round!=null){
					tvRound.setText(round.getName());
					if(startDate!=null){
						startDate=null;
						tvStartDate.setText("");
					}
					if(endDate!=null){
						endDate=null;
						tvEndDate.setText("");
					}
				}else{
					tvRound.setText("全部场次");
				}
				break;
			case 300://开始时间
				if(startDate!=null){
					tvStartDate.setText(startDate.toStrZero());
					if(endDate==null){
						endDate=startDate;
						tvEndDate.setText(endDate.toStrZero());
					}else{
						// If the end is earlier than the start (compareTo gives -1), the end moves
						// up to the start. For example, a start on the 10th with an end on the 5th
						// leaves both on the 10th.
						int result=endDate.compareTo(startDate);
						switch (result) {
							case -1:
								endDate=startDate;
								tvEndDate.setText(endDate.toStrZero());
								break;
						}
					}
					// Setting a date drops any chosen round, which mirrors the round branch above.
					if(round!=null){
						round=null;
						tvRound.setText("");
					}
				}else{
					tvStartDate.setText("");
				}
				break;
			case 400://结束时间
				if(endDate!=null){
					tvEndDate.setText(endDate.toStrZero());
					if(startDate==null){
						startDate=endDate;
						tvStartDate.setText(startDate.toStrZero());
					}else{
						// Here the end was just chosen, so an end earlier than the start pulls the
						// start down to match it.
						int result=endDate.compareTo(startDate);
						switch (result) {
						case -1:
							startDate=endDate;
							tvStartDate.setText(startDate.toStrZero());
							break;
						}
					}
					if(round!=null){
						round=null;
						tvRound.setText("");
					}
				}else{
					tvEndDate.setText("");
				} 
				break;
		}
		// Reset after every resume, so returning from anywhere else leaves the rows alone.
		startCode=0;
	}
	/**
	 * 跳转到球场列表
	 */
	private void showBallParkList(BallParkRanking ballpark){
		Intent intent=new Intent(this, BallparkListActivity.class);
		intent.putExtra("ballpark", ballpark);
		// The code is stored before the launch so onResume knows the course row needs updating.
		startCode=100;
		startActivityForResult(intent, startCode);
		
	}	
	/**
	 * 跳转到轮次列表
	 */
	private void showRoundList(){
		Intent intent=new Intent(this, RoundListActivity.class);
		startCode=200;
		startActivityForResult(intent, startCode);
	}
	
	/**
	 * 跳转到开始\结束时间设置
	 */
	private void showStartDateActivity(String startOrEnd,Date date,int startCode ){
		// "value" tells the picker whether it sets the start or the end; the current date for that
		// end, possibly null, goes along as "date".
		Intent intent=new Intent(this, StartTimeActivity.class);
		intent.putExtra("value", startOrEnd);
		intent.putExtra("date", date);
		startActivityForResult(intent, startCode);
	}
	

}
