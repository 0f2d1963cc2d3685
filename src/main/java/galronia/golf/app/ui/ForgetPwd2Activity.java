/*
 * Second reset-password screen. onClick checks the new password and its repeat, then sends it with
 * the "phone" and "vcode" extras from the previous step. On the expected returnCode the handler
 * closes ForgetPwdActivity and this screen so the login screen shows; otherwise it reports
 * failure.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.AppManager;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 找回密码第二步：为已校验的手机号设置新密码，然后回到登录界面
 */
public class ForgetPwd2Activity extends BaseActivity {

    private EditText etPwd;
    private EditText etPwd2;

    @Override
    protected int getLayoutId() {
        return R.layout.forget_pwd_2;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_find_pwd;
    }

    @Override
    public void initView() {
        etPwd = (EditText) findViewById(R.id.forget_pwd_2_pwd);
        etPwd2 = (EditText) findViewById(R.id.forget_pwd_2_pwd2);
        findViewById(R.id.forget_pwd_2_btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String pwd = etPwd.getText().toString().trim();
        if (!StringUtils.isPassword(pwd)) {
            AppContext.showToast(R.string.tip_please_input_passworderror);
            // Focus moves to the field that failed so the user can retype it.
            etPwd.requestFocus();
        } else if (!pwd.equals(etPwd2.getText().toString().trim())) {
            AppContext.showToast("两次输入的密码不一致！");
            etPwd2.requestFocus();
        } else {
            showWaitDialog("请稍后...");
            // The phone and code come only from the intent extras, and the request uses the
            // trimmed new password.
            GalroNiaAPI.resetPwd(this, getIntent().getStringExtra("phone"), getIntent().getStringExtra("vcode"), pwd,
                    handler);
        }
    }

    private final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog is hidden first so that every exit path below leaves it closed.
            hideWaitDialog();
            try {
                if (new JSONObject(new String(responseBody)).getString("returnCode").equals("000000")) {
                    AppContext.showToast("密码修改成功，请登录");
                    // 回到下面的登录界面
                    AppManager.getAppManager().finishActivity(ForgetPwdActivity.class);
                    // Both finishes are needed, since closing only this screen would leave the
                    // first reset step on top.
                    finish();
                    return;
                }
            } catch (Exception e) {
            }
            // Reached on any other returnCode and on unparsable bodies, since the catch falls
            // through to here.
            AppContext.showToast("密码修改失败！");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            AppContext.showToast("密码修改失败！");
        }
    };
}
