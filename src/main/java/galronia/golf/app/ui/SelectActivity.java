/*
 * Start screen shown while logged out, with one button to log in and one to register. Either
 * choice opens that screen and closes this one.
 */
package galronia.golf.app.ui;

import android.view.View;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.util.UIHelper;

/**
 * 未登录时的首页：登录或注册
 */
public class SelectActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.select;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        findViewById(R.id.select_btn_login).setOnClickListener(this);
        findViewById(R.id.select_btn_regist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 登录和注册界面返回时会重新打开本界面
        if (v.getId() == R.id.select_btn_login) {
            UIHelper.showLoginActivity(this);
        } else {
            UIHelper.showRegistActivity(this);
        }
        finish();
    }
}
