/*
 * Password change that reuses EditNameActivity's wait dialog and handler but has its own layout,
 * fields and request. onClick checks the new password and its repeat and calls updatePwd, and
 * onSaved then stores the new password in the saved login user.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.EditText;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.util.StringUtils;

/**
 * 修改密码：输入原密码和两次新密码；保存后本地保存的密码也随之更新
 */
public class EditPwdActivity extends EditNameActivity {

    private EditText etOld;
    private EditText etPwd;
    private EditText etPwd2;

    @Override
    protected int getLayoutId() {
        return R.layout.edit_pwd;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_edit_pwd;
    }

    @Override
    public void initView() {
        etOld = (EditText) findViewById(R.id.edit_pwd_old);
        etPwd = (EditText) findViewById(R.id.edit_pwd_new);
        etPwd2 = (EditText) findViewById(R.id.edit_pwd_new2);
        findViewById(R.id.edit_pwd_btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String pwd = etPwd.getText().toString().trim();
        // The format is checked by StringUtils.isPassword before the two entries are compared, so
        // a bad format is reported first.
        if (!StringUtils.isPassword(pwd)) {
            AppContext.showToast(R.string.tip_please_input_passworderror);
        } else if (!pwd.equals(etPwd2.getText().toString().trim())) {
            AppContext.showToast("两次输入的密码不一致！");
        } else {
            showWaitDialog("请稍后...");
            // Goes to the inherited handler, so success also reaches onSaved below.
            GalroNiaAPI.updatePwd(this, etOld.getText().toString().trim(), pwd, handler);
        }
    }

    @Override
    protected void onSaved() {
        UserBean user = AppContext.getInstance().getLoginUser();
        // etPwd still holds the new text, because finish comes only after onSaved.
        user.setPassword(etPwd.getText().toString().trim());
        AppContext.getInstance().saveUserInfo(user);
    }
}
