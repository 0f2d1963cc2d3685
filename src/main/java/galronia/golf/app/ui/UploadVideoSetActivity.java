/*
 * Lets the user switch whether their shot videos may be uploaded, with a mark shown beside the
 * current choice. initData reads the starting value from the launching intent's movieUploadYN
 * extra. Each tap on a choice sends it to the server through setMyShotUploadSwitch, updates the
 * marks and records the value in that same intent. The shared handler returns the intent as the
 * result and closes the screen once the server confirms.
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

public class UploadVideoSetActivity extends BaseActivity {
	@InjectView(R.id.title_left_back)
	ImageView title_left_back;
	
	@InjectView(R.id.rl_allowupload)
	RelativeLayout rl_allowupload;
	@InjectView(R.id.rl_forbidupload)
	RelativeLayout rl_forbidupload;
	
	@InjectView(R.id.iv_allowupload)
	ImageView iv_allowupload;
	@InjectView(R.id.iv_forbidupload)
	ImageView iv_forbidupload;
	
	/**
	 * The launching intent, reused as the result intent; initData must run before any tap, because
	 * onClick writes into it.
	 */
	private Intent intent;
	
	
	/**
	 * No action bar is shown; the layout's own title_left_back image acts as the back control.
	 */
	@Override
	protected boolean hasActionBar() {
		return false;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_uploadvideoset;
	}

	@Override
	public void initView() {
		title_left_back.setOnClickListener(this);
		rl_allowupload.setOnClickListener(this);
		rl_forbidupload.setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		intent = getIntent();
		// A missing extra reads as -1, which shows the forbid mark just as 0 does; only 1 shows
		// the allow mark.
		int movieUploadYN = intent.getIntExtra("movieUploadYN", -1);//1=允许上传 其他=不上传
		System.out.println("movieUploadYN:"+movieUploadYN);
		if(1==movieUploadYN){
			iv_allowupload.setVisibility(View.VISIBLE);
		}else{
			iv_forbidupload.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back:
			// The keyboard is hidden for the focused view before leaving; going back this way sets
			// no result.
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;
		case R.id.rl_allowupload:
			// The marks are updated at once, before the server replies; the result only once it has
			// saved the choice. Result code 1 is used for both choices; the caller tells them apart
			// by the movieUploadYN extra.
			GalroNiaAPI.setMyShotUploadSwitch(UploadVideoSetActivity.this, 1, handler);
			iv_allowupload.setVisibility(View.VISIBLE);
			iv_forbidupload.setVisibility(View.INVISIBLE);
			intent.putExtra("movieUploadYN", 1);
			break;
		case R.id.rl_forbidupload:
			GalroNiaAPI.setMyShotUploadSwitch(UploadVideoSetActivity.this, 0, handler);
			iv_forbidupload.setVisibility(View.VISIBLE);
			iv_allowupload.setVisibility(View.INVISIBLE);
			intent.putExtra("movieUploadYN", 0);
			break;
		default:
			break;
		}
	}
	
	/** 接口返回数据 */
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		// Returns the choice and closes the screen only when returnCode is "000000". Otherwise it
		// shows the server's description and stays open with no result set.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String resp = new String(responseBody);
			System.out.println("json:"+resp);
			JSONObject json;
			try {
				json = new JSONObject(resp);
				if (json.getString("returnCode").equals("000000")) {
					ToastUtil.showMessage("设置成功");
					setResult(1, intent);
					UploadVideoSetActivity.this.finish();
				} else {
					String errMsg = json.getString("description");
					ToastUtil.showMessage(errMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A failed request only shows a toast; the marks stay as tapped and no result is set.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ToastUtil.showMessage("设置数据失败");
		}
	};
}
