/*
 * Lets the user set one video, named by the myNo extra, to public or private. initData reads the
 * current state from the isOpen extra and shows the matching mark. A tap on either row sends "Y"
 * or "N" to the server, swaps the marks and writes the new state into the launch intent. handler
 * returns that intent as the result and closes the screen on success.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoPermissionSettingActivity extends BaseActivity{
	@InjectView(R.id.title_left_back)
	ImageView title_left_back;
	@InjectView(R.id.rl_videosecret)
	RelativeLayout rl_videosecret;
	@InjectView(R.id.rl_videopublic)
	RelativeLayout rl_videopublic;
	@InjectView(R.id.iv_videopublic)
	ImageView iv_videopublic;
	@InjectView(R.id.iv_videosecret)
	ImageView iv_videosecret;
	/**
	 * The launch intent, kept so the clicks can write the new state into it and handler can return
	 * it as the result.
	 */
	private Intent intent;
	private String myNo;
	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myvideopermissionsetting;
	}

	@Override
	public void initView() {
		title_left_back.setOnClickListener(this);
		rl_videopublic.setOnClickListener(this);
		rl_videosecret.setOnClickListener(this);
	}

	@Override
	public void initData() {
		intent = getIntent();
		String isOpen = intent.getStringExtra("isOpen");
		myNo = intent.getStringExtra("myNo");
		// isOpen must be present. Any value other than the public one shows the private mark, and
		// the other mark keeps its layout visibility.
		if (isOpen.equals("公开")) {
			iv_videopublic.setVisibility(View.VISIBLE);
		} else {
			iv_videosecret.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view)
	{
		// initView registers this activity for all three views, so this switch receives their
		// clicks.
		switch (view.getId()) {
		case R.id.title_left_back:
			TDevice.hideSoftKeyboard(getCurrentFocus());
			MyVideoPermissionSettingActivity.this.onBackPressed();
			break;
		case R.id.rl_videopublic:
			// The marks are updated before the server replies. The result, code 0, is set only once
			// the server has saved the choice.
			GalroNiaAPI.setSingleMyShotSwitch(this, myNo, "Y", handler);
			iv_videopublic.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden mark's space in the layout, unlike GONE.
			iv_videosecret.setVisibility(View.INVISIBLE);
			intent.putExtra("isOpen", "公开");
			break;
		case R.id.rl_videosecret:
			GalroNiaAPI.setSingleMyShotSwitch(this, myNo, "N", handler);
			iv_videosecret.setVisibility(View.VISIBLE);
			iv_videopublic.setVisibility(View.INVISIBLE);
			// If the server fails, the intent keeps this new value, but no result is set and the
			// screen stays open.
			intent.putExtra("isOpen", "私密");
			break;
		}
	}
	
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			try {
				JSONObject js = new JSONObject(json);
				String returnCode = js.getString("returnCode");
				if (returnCode.equals("000000")) {
					ToastUtil.showMessage("设置成功");
					// The screen returns the choice and closes only after the server confirms.
					// Otherwise it stays open with no result set.
					setResult(0, intent);
					finish();
				} else {
					ToastUtil.showMessage("设置数据失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// On a network failure the screen stays open with the marks already switched.
			ToastUtil.showMessage("设置数据失败");
		}
		
	};
}
