/*
 * Handles the server reply to a logout request. On the success code it ends the local session and
 * the messaging SDK, closes the main and settings screens, and opens the login screen; otherwise
 * it shows the server's description in a toast. A failed request or an unparsable reply is ignored
 * and leaves the user logged in.
 */
package galronia.golf.app.util;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yuntongxun.ecsdk.ECDevice;

import galronia.golf.app.AppContext;
import galronia.golf.app.AppManager;
import galronia.golf.app.base.BaseApplication;
import galronia.golf.app.chatting.helper.SDKCoreHelper;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.MeSettingActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 注销的异步请求
 * 
 * 文件名：LogoutHandler<br>
 */
public class LogoutHandler extends AsyncHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		System.out.println("注销登录返回结果：" + json);
		try {
			JSONObject jo = new JSONObject(json);
			// Any other returnCode takes the toast path, and a missing field throws into the
			// silent catch below.
			if (jo.getString("returnCode").equals("000000")) {
				// app注销
				AppContext.getInstance().logout();
				// 先注销SDK账号
				SDKCoreHelper.logout();
				// 关闭SDK
				ECDevice.unInitial();
				// 关闭主界面和设置界面，回到登录界面
				AppManager.getAppManager().finishActivity(MainActivity.class);
				AppManager.getAppManager().finishActivity(MeSettingActivity.class);
				Intent intent = new Intent(BaseApplication.context(), LoginActivity.class);
				// This flag is required because the activity is started from the application
				// context rather than from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BaseApplication.context().startActivity(intent);
			} else {
				AppContext.showToast("注销失败:" + jo.getString("description"));
			}
		} catch (Exception e) {
		}
	}
}
