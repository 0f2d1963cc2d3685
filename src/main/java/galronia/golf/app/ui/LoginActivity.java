/*
 * Runs the phone-and-password login screen, with links to forgotten password and registration.
 * Clicks go through onClick: login validates the inputs, builds a signed request and sends it with
 * mHandler, while forgotten password first asks the server whether the number exists through
 * checkHandler. mPhoneNum and mPassword are filled by the validation steps and read later by the
 * asynchronous handlers, so they must be set before any request goes out. On a successful login
 * the user is stored, the chat SDK is started, the account and contacts are saved locally and the
 * app moves to MainActivity.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yuntongxun.ecsdk.ECInitParams;

import galronia.golf.app.AppContext;
import galronia.golf.app.AppManager;
import galronia.golf.app.AppStart;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.bean.UserResultBean;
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
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.ClearEditText;

import java.io.InvalidClassException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private final int requestCode = 0;
    @InjectView(R.id.login_phone_et_phonenum)
    ClearEditText mEtPhone;
    @InjectView(R.id.login_phone_et_pwd)
    ClearEditText mEtPwd;
    @InjectView(R.id.login_phone_btn_login)
    Button mBtnLogin;
    @InjectView(R.id.login_phone_tv_forgetPwd)
    TextView mTvForgetPwd;
    @InjectView(R.id.login_phone_tv_regist)
    TextView mTvRegist;
    @InjectView(R.id.login_phone_iv_head)
    ImageView ivHead;

    /**
     * Filled from the trimmed phone field before each request; the response handlers read it when
     * the reply arrives.
     */
    private String mPhoneNum;
    /**
     * Trimmed password set by prepareForLogin; it is passed to UserBean as entered, while the
     * request signature uses its lowercase MD5.
     */
    private String mPassword;
    /**
     * Copied onto ClientUser after a successful login and not reassigned in this class.
     */
    ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;

    public static final int REQUEST_CODE_INIT = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.login_phone;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.login;
    }

    @Override
    public void onBackPressed() {
        hideWaitDialog();
        Intent intent = new Intent(LoginActivity.this,
                SelectActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initView send clicks here.
        switch (v.getId()) {
            case R.id.login_phone_btn_login:
                handleLogin();
                break;
            case R.id.login_phone_tv_forgetPwd:
                // Applies the same empty and mobile-format checks as login, with its own
                // empty-field prompt, and contacts the server only when both pass.
                mPhoneNum = mEtPhone.getText().toString().trim();
                if (StringUtils.isEmpty(mPhoneNum)) {
                    AppContext.showToast(R.string.tip_please_input_forget_phonenumber);
                    mEtPhone.requestFocus();
                } else if (!StringUtils.isMobileNO(mPhoneNum)) {
                    AppContext.showToast(R.string.tip_please_input_phoneerror);
                    mEtPhone.requestFocus();
                } else {
                    checkPhoneRegist();
                }
                break;
            case R.id.login_phone_tv_regist:
                UIHelper.showRegistActivity(LoginActivity.this);
                break;

        }
    }

    /**
     * Sends the existence check for mPhoneNum; the answer arrives in checkHandler.
     */
    private void checkPhoneRegist() {
        try {
            GalroNiaAPI.checkPhoneExist(LoginActivity.this, mPhoneNum, checkHandler);
        } catch (Exception e) {

        }
    }

    AsyncHttpResponseHandler checkHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // The body is decoded with the platform default charset; a returnCode other than
            // "000000" is treated as an unregistered number, and "000000" opens the
            // forgotten-password screen with the number.
            String result = new String(bytes);
            try {
                JSONObject json = new JSONObject(result);
                String returnCode = json.getString("returnCode");
                if (!returnCode.equals("000000")) {
                    AppContext.showToast("此手机号未注册！");
                } else {
                    UIHelper.showForgetPwdActivity(LoginActivity.this, mPhoneNum);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    /**
     * Returns true only when the trimmed phone is non-empty and passes isMobileNO and the trimmed
     * password is non-empty. It stops at the first failure with a toast and focus on that field,
     * so mPassword is left unchanged when the phone check fails.
     */
    private boolean prepareForLogin() {
        mPhoneNum = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(mPhoneNum)) {
            AppContext.showToast(R.string.tip_please_input_phonenumber);
            mEtPhone.requestFocus();
            return false;
        }

        if (!StringUtils.isMobileNO(mPhoneNum)) {
            AppContext.showToast(R.string.tip_please_input_phoneerror);
            mEtPhone.requestFocus();
            return false;
        }

        mPassword = mEtPwd.getText().toString().trim();
        if (StringUtils.isEmpty(mPassword)) {
            AppContext.showToast(R.string.tip_please_input_password);
            mEtPwd.requestFocus();
            return false;
        }

        return true;

    }

    private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // An empty or missing body is reported as a server error rather than parsed.
            if (bytes != null && bytes.length > 0) {
                Gson gson = new Gson();
                UserResultBean urb = gson.fromJson(new String(bytes), UserResultBean.class);
                // "000000" means success, "12" gets a wrong-credentials toast and any other code a
                // generic failure; the wait dialog is hidden only on the failure paths, since
                // success finishes the screen.
                if (urb.getReturnCode().equals("000000")) {
                    UserBean userBean = urb.getMember();
                    userBean.setPassword(mPassword);

                    AppContext.getInstance().saveUserInfo(userBean);
                    // The server token is kept under "token", but the chat app key and token below
                    // come from the SDK preferences, not from this response.
                    AppContext.setString("token", urb.getMember().getToken());

                    String appKey = getConfig(ECPreferenceSettings.SETTINGS_APPKEY);
                    String token = getConfig(ECPreferenceSettings.SETTINGS_TOKEN);

                    // The chat client identity is built from the phone number plus the stored app
                    // key, token and mLoginAuthType.
                    ClientUser clientUser = new ClientUser(mPhoneNum);
                    clientUser.setAppKey(appKey);
                    clientUser.setAppToken(token);
                    clientUser.setLoginAuthType(mLoginAuthType);

                    // The SDK starts in forced-login mode before the account is saved; an
                    // InvalidClassException from saving is only printed, so navigation still
                    // happens.
                    SDKCoreHelper.init(LoginActivity.this, ECInitParams.LoginMode.FORCE_LOGIN);

                    try {
                        saveAccount(clientUser);
                    } catch (InvalidClassException e) {
                        e.printStackTrace();
                    }

                    // 读取通讯录
                    ContactsCache.getInstance().load();
                    Intent intent = new Intent(LoginActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    // Finishing the start, select and login activities clears the login flow from
                    // the back stack, so Back in MainActivity does not return to it.
                    AppManager.getAppManager().finishActivity(AppStart.class);
                    AppManager.getAppManager().finishActivity(SelectActivity.class);
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                    LoginActivity.this.finish();
                } else if (urb.getReturnCode().equals("12")) {
                    AppContext.showToast("用户名不存在或密码错误!");
                    hideWaitDialog();
                } else {
                    AppContext.showToast("登录失败!");
                    hideWaitDialog();
                }

            } else {
                AppContext.showToast("服务器异常！");
                hideWaitDialog();
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("登录失败!");
            hideWaitDialog();
        }
    };

    private void handleLogin() {
        if (prepareForLogin()) {
            showWaitDialog(R.string.progress_login);
            try {
                // The same millisecond value is sent as timestampStr and joined into the
                // signature, so the server sees identical text in both.
                long timestamp = System.currentTimeMillis();
                String timestampStr = timestamp + "";
                String appSecret = "YOUR_SIGN_SECRET";
                // Field names and values are joined in a fixed order (loginName, password as
                // lowercase MD5, appId, appSecret, timestamp); any change in order or case changes
                // the signature.
                String md5 = "loginName" + mPhoneNum + "password" + MD5Utils.md5To32Lower(mPassword) + "appId" + "YOUR_APP_ID" + "appSecret" + "YOUR_APP_SECRET" + "timestamp" + timestamp;

                // 签名：两次大写 MD5，第二次拼接密钥
                md5 = MD5Utils.md5To32Uper(md5);
                // The final signature is the uppercase MD5 of (the uppercase MD5 of the joined
                // string followed by appSecret).
                md5 = MD5Utils.md5To32Uper(md5 + appSecret);
                GalroNiaAPI.login(LoginActivity.this, mPhoneNum, mPassword, timestampStr, md5, mHandler);
            } catch (Exception e) {

            }

        }

    }


    /**
     * 保存当前登陆的账号信息并且插入本地通讯录数据
     */
    private void saveAccount(ClientUser user) throws InvalidClassException {
        // When converContacts returns null nothing is inserted; a non-null empty list is still
        // passed to insertContacts.
        AppManager.setClientUser(user);
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(), true);

        ArrayList<ECContacts> contacts = ContactLogic.initContacts();
        contacts = ContactLogic.converContacts(contacts);
        if (contacts != null) {
            ContactSqlManager.insertContacts(contacts);
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void initView() {
        // Registering this activity as listener is what routes these three ids to onClick.
        mTvRegist.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);

        // Pre-fills the phone field with the stored login user's mobile number.
        mEtPhone.setText(AppContext.getInstance().getLoginUser().getMemberMobile());
    }

    private String getConfig(ECPreferenceSettings setting) {

        SharedPreferences pre = ECPreferences.getSharedPreferences();
        // Falls back to the setting's default value, which is cast to String, so this suits only
        // string-typed settings.
        return pre.getString(setting.getId(), (String) setting.getDefaultValue());
    }
}
