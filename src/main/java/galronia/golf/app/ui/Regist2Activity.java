/*
 * Runs the second step of registration, from verifying the SMS code to logging the new account in.
 * The phone number from the previous screen is shown, the typed code is checked with the server,
 * and the account is registered; after that it logs in and opens MainActivity. Control passes
 * through the handlers in a fixed chain: checkHandler starts a thread that calls regist, whose
 * result arrives in finishHandler. On message 200, finishHandler sends a login answered by
 * mHandler, which stores the user and sets up chat and contacts. The resend button goes through
 * handler, which runs a countdown on the shared timer that onDestroy cancels.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yuntongxun.ecsdk.ECInitParams;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.AppManager;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.FormFile;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.bean.UserResultBean;
import galronia.golf.app.bean.VCodeResult;
import galronia.golf.app.chatting.bean.ClientUser;
import galronia.golf.app.chatting.bean.ContactsCache;
import galronia.golf.app.chatting.contact.ContactLogic;
import galronia.golf.app.chatting.contact.ECContacts;
import galronia.golf.app.chatting.helper.SDKCoreHelper;
import galronia.golf.app.chatting.storage.ContactSqlManager;
import galronia.golf.app.chatting.utils.ECPreferenceSettings;
import galronia.golf.app.chatting.utils.ECPreferences;
import galronia.golf.app.util.MD5Utils;
import galronia.golf.app.util.StringUtils;

import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * @Description: 注册第二步
 */
public class Regist2Activity extends BaseActivity {

	@InjectView(R.id.regist_2_btn_submit)
	Button mBtnFinish;
	@InjectView(R.id.regist_2_et_vcode)
	EditText mEtVcode;
	@InjectView(R.id.regist_2_et_phoneNum)
	EditText mEtPhone;
	@InjectView(R.id.regist_2_btn_resend)
	Button mBtnReSend;

	/**
	 * Filled by checkInput with the trimmed text of mEtVcode; handlerVCode reads it only after
	 * checkInput returns true.
	 */
	private String mVCode;//验证码

	private UserBean bean;
	
	/**
	 * pwd is the plain password; it is hashed with MD5 for regist and for the login digest, but
	 * stored as it is through setPassword after login.
	 */
	private String pwd,image;
	
	@Override
	public int getLayoutId() {
		return R.layout.regist_2;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.tip_regist_part2;
	}

	@Override
	public void onBackPressed() {
		hideWaitDialog();
		finish();
	}

	/**
	 * Requires a UserBean under the "bean" extra; without it, bean.getMemberMobile() throws here.
	 * Both buttons are routed to onClick.
	 */
	@Override
	public void initView() {
		mBtnFinish.setOnClickListener(this);
		Intent intent = getIntent();
		pwd = intent.getStringExtra("pwd");
		bean = (UserBean)intent.getSerializableExtra("bean");
		image = intent.getStringExtra("image");
		mEtPhone.setText(bean.getMemberMobile());
		mEtVcode.requestFocus();
		mBtnReSend.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	/**
	 * Sends the code to bean's mobile, not to the text in mEtPhone. Exceptions are dropped, and
	 * the reply arrives in handler.
	 */
	private void sendVCode(){
		try {
			GalroNiaAPI.getMsgCode(bean.getMemberMobile(), "1", handler);
		}catch (Exception e){

		}
	}

	/**
	 * Input of only spaces, such as "  ", trims to "", so it is rejected like empty input.
	 */
	private boolean checkInput()
	{
		boolean check = true;
		mVCode = mEtVcode.getText().toString().trim();
		if(StringUtils.isEmpty(mVCode))
		{
			// 提示不能为空
			AppContext.showToast(R.string.tip_no_vcode);
			mEtVcode.requestFocus();
			check = false;
		}
		return check;
	}

	/**
	 * The wait dialog opened here stays up through the whole chain. It is hidden by checkHandler
	 * on a wrong code or failure, or later by finishHandler or mHandler.
	 */
	private void handlerVCode(){
		if (checkInput()) {
			showWaitDialog(R.string.progress_regist);
			try {
				GalroNiaAPI.checkVerifyCode(this, bean.getMemberMobile(), mVCode, "1", checkHandler);
			}catch (Exception e){

			}
		}
	}

	 /**
	  * Countdown shared by every TimerTask: each tick decrements it, and each successful send
	  * resets it to 60.
	  */
	 int time = 60 ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_2_btn_resend:
			sendVCode();
			break;
		case R.id.regist_2_btn_submit:
			handlerVCode();
			break;
        }
	}

	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			if(bytes != null && bytes.length > 0){

				Gson gson = new Gson();
				VCodeResult result = gson.fromJson(new String(bytes), VCodeResult.class);

				if(result.getReturnCode().equals("000000")){
					AppContext.showToast("验证码已经发送!");
					mBtnReSend.setEnabled(false);
					// The task runs every 1000 ms with no initial delay and edits the button on
					// the UI thread. Ticks at time 60 down to 1 show "60秒…" through "1秒…". The
					// 61st tick sees 0, re-enables the button and cancels the task.
					task = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (time<=0) {
										mBtnReSend.setEnabled(true);
										mBtnReSend.setText("重新获取");
										task.cancel();
									} else {
										mBtnReSend.setText( time + "秒重新获取");
										mBtnReSend.setEnabled(false);
									}
									time--;
								}
							});
						}
					};
					// The reset comes before scheduling, so a later successful send restarts the
					// count at 60.
					time = 60;
					try {
						timer.schedule(task, 0,1000);
					} catch (IllegalStateException e) {
						// 界面已销毁，计时器已取消
					}
				}

			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
		}
	};

	AsyncHttpResponseHandler checkHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			if(bytes != null && bytes.length > 0){
				try {
					// getString throws when returnCode is absent, which lands in the silent catch.
					JSONObject json = new JSONObject(new String(bytes));
					String code = json.getString("returnCode");
					if(code.equals("000000")){

						// regist runs off the UI thread. finishHandler was created on the main
						// thread, so its messages are handled there.
						new Thread() {
							public void run() {
								try {
									String timestamp = System.currentTimeMillis() + "";
									// The digest is computed before "digest" is put into the map,
									// so it covers only the earlier entries, in the insertion
									// order that LinkedHashMap keeps.
									Map<String, String> params = new LinkedHashMap<String, String>();
									params.put("phoneNum", bean.getMemberMobile());
									params.put("password", MD5Utils.md5(pwd));
									params.put("nickName", bean.getMemberNick());
									params.put("sex", bean.getMemberSex());

									params.put("appId", "YOUR_APP_ID");
									params.put("appSecret", "YOUR_APP_SECRET");
									params.put("timestamp", timestamp);
									String digest = AppConfig.getUnloginDigest(params);
									params.put("digest", digest);
									String fileName = "headImg.jpg";
									// The head image is uploaded only if headImg.jpg exists in the
									// external cache dir. The file is deleted only when regist
									// returns true.
									File file = new File(getExternalCacheDir()+"/"+fileName);
									FormFile imgFile = new FormFile(fileName, file, "headImg", "application/octet-stream");
									boolean registered;
									if (file.exists()) {
										registered = GalroNiaAPI.regist(params, imgFile, finishHandler);
									} else {
										registered = GalroNiaAPI.regist(params, null, finishHandler);
									}
									if (registered) {
										file.delete();
									}
								} catch (Exception e) {
								}
							}
						}.start();
					}else{
						// 其他失败
						AppContext.showToast(R.string.tip_regist_error_vcode);
						// A rejected code clears the field and closes the dialog so the user can
						// type it again.
						mEtVcode.setText("");
						mEtVcode.requestFocus();
						hideWaitDialog();
					}
				}catch (Exception e){

				}
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			AppContext.showToast(R.string.tip_regist_error);
			hideWaitDialog();
		}
	};

	/**
	 * Created with the activity and cancelled in onDestroy; a schedule call after that throws
	 * IllegalStateException.
	 */
	Timer timer = new Timer();
	TimerTask task;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	/**
	 * Message 200 sends the login and then finishes this activity at once, so mHandler runs while
	 * it is finishing. Message -200 shows an error, and all other codes are ignored.
	 */
	Handler finishHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					AppContext.showToast(R.string.tip_regist_success);
					hideWaitDialog();

					try {
						// 发起登录
						String timestamp = System.currentTimeMillis() + "";
						// Key names and values are joined with no separators: loginName, the
						// mobile number, then password with the lowercase 32-char MD5 of pwd,
						// appId, appSecret and timestamp. Its uppercase MD5 is hashed again, in
						// uppercase, with a constant appended to give sign.
						String digestSource = "loginName" + bean.getMemberMobile()
								+ "password" + MD5Utils.md5To32Lower(pwd)
								+ "appId" + "YOUR_APP_ID" + "appSecret"
								+ "YOUR_APP_SECRET" + "timestamp" + timestamp;
						String digest = MD5Utils.md5To32Uper(digestSource);
						String sign = MD5Utils.md5To32Uper(digest + "YOUR_SERVER_SECRET");
						GalroNiaAPI.login(Regist2Activity.this,bean.getMemberMobile(), pwd, timestamp, sign, mHandler);

					}catch (Exception e){

					}
					finish();
					break;
				case -200:
					AppContext.showToast(R.string.tip_regist_error);
					hideWaitDialog();
					break;

			}
		}
	};

	/**
	 * Reads the preference stored under the setting's id, falling back to its default value cast
	 * to String.
	 */
	private String getConfig(ECPreferenceSettings settings) {
		SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();
		return mSharedPreferences.getString(settings.getId(), (String) settings.getDefaultValue());
	}

	/**
	 * AppManager gets the client user before the preference is saved. Device contacts are read,
	 * converted and inserted, and insertion is skipped when the conversion returns null.
	 */
	private void saveAccount(ClientUser clientUser) throws InvalidClassException {

		AppManager.setClientUser(clientUser);
		// 保存账号信息
		ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO,
				clientUser.toString(), true);
		// 获取手机通讯录联系人
		ArrayList<ECContacts> contacts = ContactLogic.initContacts();
		contacts = ContactLogic.converContacts(contacts);
		// 開始保存通讯录
		if(contacts != null) {
			// 保存手机通讯录
			ContactSqlManager.insertContacts(contacts);
		}
	}


	/**
	 * A body without a member shows a login error and stops. Otherwise the user and token are
	 * saved before the chat SDK is set up.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			if(bytes != null && bytes.length >0){

				Gson gson = new Gson();
				UserResultBean urb = gson.fromJson(new String(bytes), UserResultBean.class);

				UserBean bean = urb.getMember();
				if (bean == null) {
					AppContext.showToast("登录失败!");
					hideWaitDialog();
					return;
				}
				bean.setPassword(pwd);
				AppContext.getInstance().saveUserInfo(bean);
				AppContext.setString("token", urb.getMember().getToken());

				String appkey = getConfig(ECPreferenceSettings.SETTINGS_APPKEY);
				String appToken = getConfig(ECPreferenceSettings.SETTINGS_TOKEN);

				// Built from the login user just saved in AppContext rather than from the local
				// bean.
				ClientUser clientUser = new ClientUser(AppContext.getInstance().getLoginUser().getMemberMobile());
				clientUser.setAppKey(appkey);
				clientUser.setAppToken(appToken);
				clientUser.setLoginAuthType(mLoginAuthType);
				/** 登录后初始化SDK */
				SDKCoreHelper.init(Regist2Activity.this, ECInitParams.LoginMode.FORCE_LOGIN);
				try {
					saveAccount(clientUser);

				} catch (InvalidClassException e) {
					e.printStackTrace();
				}

				ContactsCache.getInstance().load();

				Intent intent = new Intent(Regist2Activity.this, MainActivity.class);
				startActivity(intent);
				// Closes RegistActivity as well as this activity, so that back from MainActivity
				// returns to neither.
				AppManager.getAppManager().finishActivity(RegistActivity.class);
				finish();


			}
			// Reached on every success path, including an empty body.
			hideWaitDialog();

		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			hideWaitDialog();
		}

	};

	/**
	 * Passed to ClientUser in mHandler; the shown code never changes it from NORMAL_AUTH.
	 */
	ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;
}
