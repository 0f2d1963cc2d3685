/*
 * Screen that lets the user tick players in a grid for a comparison. The JFK passed in the intent
 * feeds a SelectUserZgListAdapter, and each tap flips the tapped Score's show flag. OK broadcasts
 * the adapter's JFK under an UPDATE_USER action, then closes the screen.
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

public class SelectUserActivity extends BaseActivity {
	ImageView ivBack;
	TextView tvTitle,tvOk;
	TextView tvTip;
	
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
		// These views are looked up by hand here, unlike gv, which is injected.
		ivBack = (ImageView) findViewById(R.id.select_user_title_iv);
		tvTitle = (TextView) findViewById(R.id.select_user_title_tv);
		tvOk = (TextView) findViewById(R.id.select_user_right_ok);
		tvTip = (TextView) findViewById(R.id.select_user_tip);

		tvTip.setText("可选择选手进行1对1比较");
		tvTitle.setText(getIntent().getStringExtra("title"));
		// initData hands this object to the adapter, and the broadcast later reads it back through
		// getJfk.
		jfk = (JFK) getIntent().getSerializableExtra("jfk");
		
		ivBack.setOnClickListener(this);
		tvOk.setOnClickListener(this);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Score score = (Score) adapter.getItem(position);
				// A second tap on the same cell flips the flag back.
				adapter.updateCheck(position, !score.isShow());
			}
			
		});

	}

	@Override
	public void initData() {


		adapter = new SelectUserZgListAdapter(SelectUserActivity.this, jfk);
		gv.setAdapter(adapter);


	}

	private void sendUpdateUserBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("value", adapter.getJfk());
		intent.setAction("galronia.golf.app.fragment.zg.UPDATE_USER");
		sendBroadcast(intent);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_user_title_iv:
			finish();
			break;
		case R.id.select_user_right_ok:
			
			int count = 0;
			// Counts scores whose isShow is false. If that count is zero, the toast shows and no
			// broadcast is sent, e.g. three scores all with isShow true give count 0.
			for(int i = 0;i < adapter.getJfk().getScoreList().size();i++) {
				Score score = adapter.getJfk().getScoreList().get(i);
				if(score.isShow()) continue;
				count++;
			}
			if(count == 0) {
				AppContext.showToast("请至少选择一位用户！");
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
