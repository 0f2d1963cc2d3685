/*
 * Screen for picking exactly one other player to compare against. The JFK from the intent has the
 * logged-in user's entry removed, then backs a SelectUserZgListAdapter. Taps go through
 * checkAndUpdate with a limit of 1, and the tip text follows the returned count. OK requires
 * exactly one checked entry, then broadcasts the JFK under an UPDATE_BD action and closes the
 * screen.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.SelectUserZgListAdapter;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.bean.jfk.Score;

public class SelectUser_BdActivity extends BaseActivity {
	ImageView ivBack;
	TextView tvTitle,tvOk;
	TextView tvTip;
	
	/**
	 * Tip texts for a check count of 0 and 1; tip holds whichever one was chosen last.
	 */
	String default_tip = "请选择一人进行比较 还可以选1人";
	String tip1 = "请选择一人进行比较 还可以选0人";
	String tip = "";

	@InjectView(R.id.select_user_gv)
	GridView gv;
	

	SelectUserZgListAdapter adapter;
	
	JFK jfk;
	

	protected int getLayoutId() {
		return R.layout.select_user;
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	public void initView() {
		ivBack = (ImageView) findViewById(R.id.select_user_title_iv);
		tvTitle = (TextView) findViewById(R.id.select_user_title_tv);
		tvOk = (TextView) findViewById(R.id.select_user_right_ok);
		tvTip = (TextView) findViewById(R.id.select_user_tip);

		tvTip.setText(default_tip);
		tvTitle.setText(getIntent().getStringExtra("title"));
		jfk = (JFK) getIntent().getSerializableExtra("jfk");
		
		// 从可选列表中去掉当前登录用户
		for(int i = 0;i < jfk.getScoreList().size();i++){
			if(jfk.getScoreList().get(i)
					.getMemberId().equals(AppContext.getInstance().getLoginUser().getMemberId())){
				jfk.getScoreList().remove(i);
				break;
			}
			
		}
		
		
		ivBack.setOnClickListener(this);
		tvOk.setOnClickListener(this);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Score score = (Score) adapter.getItem(position);
				// checkAndUpdate receives the new state and a limit of 1, and returns the count
				// used for the tip. A count other than 0 or 1 leaves the previous tip shown.
				int count = adapter.checkAndUpdate(position, !score.isShow(),1);
				switch (count) {
				case 0:
					tip = default_tip;
					break;
				case 1:
					tip = tip1;
					break;
				}
				
				tvTip.setText(tip);
			}
			
		});

	}

	@Override
	public void initData() {


		adapter = new SelectUserZgListAdapter(SelectUser_BdActivity.this, jfk);
		gv.setAdapter(adapter);


	}

	private void sendUpdateUserBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("value", adapter.getJfk());
		intent.setAction("galronia.golf.app.fragment.zg.UPDATE_BD");
		sendBroadcast(intent);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_user_title_iv:
			finish();
			break;
		case R.id.select_user_right_ok:
			
			// Exactly one checked entry is required; with none checked, the toast reports 1 - 0 =
			// 1 still needed.
			if(adapter.checkCount() != 1) {
				AppContext.showToast("请至少选择1位用户,当前还缺少" + (1 - adapter.checkCount()) + "位");
				return;
			}
			
			sendUpdateUserBroadcast();
			
			finish();
			
			break;
		default:
			break;
		}
	}

}
