/*
 * Lets the user choose whether their shot videos are public or private, and reports the choice
 * back through the intent that opened the screen. initData reads the current setting and ticks one
 * of two rows. A row click sends the new switch value to the server, moves the tick at once and
 * writes the value into that intent. handler returns the intent as the result and closes the
 * screen once the server reports success.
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

public class VideoSetActivity	extends BaseActivity{
	@InjectView(R.id.title_left_back)
	ImageView title_left_back;
	//是否公开
	@InjectView(R.id.rl_videopublic)      
    RelativeLayout rl_videopublic; 
	@InjectView(R.id.rl_videosecret)      
	RelativeLayout rl_videosecret; 
	@InjectView(R.id.iv_videopublic)      
	ImageView iv_videopublic; 
	@InjectView(R.id.iv_videosecret)      
	ImageView iv_videosecret; 

	 /**
	  * The launching intent, kept so the choice made here travels back in the same object through
	  * setResult.
	  */
	 private Intent intent;//跳转
	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_videoset;
	}

	
	@Override
	public void initView() {		
		title_left_back.setOnClickListener(this);
		rl_videopublic.setOnClickListener(this);
		rl_videosecret.setOnClickListener(this);
	}

	@Override
	public void initData() {
		intent=getIntent();                            
		// A missing extra gives -1, so only an explicit 1 ticks the public row; 0, -1 or any other
		// value ticks the private one.
		int movieDisplayYN =  intent.getIntExtra("movieDisplayYN",-1);
		if(1==movieDisplayYN)
			iv_videopublic.setVisibility(View.VISIBLE);
		else
			iv_videosecret.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back:
			// Hides any soft keyboard held by the focused view before leaving.
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;
		case R.id.rl_videopublic:
			// The screen returns the choice and finishes only once handler hears that the server
			// has saved it; a failed request leaves the screen open with no result set.
			GalroNiaAPI.setAllMyShotSwitch(VideoSetActivity.this, 1,handler);
			iv_videopublic.setVisibility(View.VISIBLE);
			iv_videosecret.setVisibility(View.INVISIBLE);
			intent.putExtra("movieDisplayYN",1);
			break;
		case R.id.rl_videosecret:
			// Same steps as the public row with switch value 0; the tick moves before the server
			// answers.
			GalroNiaAPI.setAllMyShotSwitch(VideoSetActivity.this, 0,handler);
			iv_videosecret.setVisibility(View.VISIBLE);
			iv_videopublic.setVisibility(View.INVISIBLE);
			intent.putExtra("movieDisplayYN",0);
			break;
		default:
			break;
		}
	}

	
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String result = new String (responseBody);
			try {
				JSONObject jo = new JSONObject(result);
				String returnCode = jo.getString("returnCode");
				if(returnCode.equals("000000")){
					ToastUtil.showMessage("设置成功");
					// Result code 0, with the intent now holding movieDisplayYN as 1 or 0 for
					// whichever row was clicked last.
					setResult(0,intent);
					finish();
				}else {
					// Any non-success code shows the server's description; if that key is absent,
					// getString throws and the JSONException is only printed.
					String discription = jo.getString("description");
					ToastUtil.showMessage(discription);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ToastUtil.showMessage("设置数据失败");
		}
	};

}
