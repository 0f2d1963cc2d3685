/*
 * Launch screen with no layout of its own. It picks the next screen from the stored login and then
 * finishes itself, so Back does not return to it.
 */
package galronia.golf.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yuntongxun.ecsdk.ECInitParams;

import galronia.golf.app.chatting.bean.ContactsCache;
import galronia.golf.app.chatting.helper.SDKCoreHelper;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.SelectActivity;

/**
 * 启动界面：已登录进入主界面，否则进入登录/注册选择界面
 */
public class AppStart extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppContext.getInstance().isLogin()) {
            // The chat SDK and the contact cache are started only for a logged-in user, and before
            // the main screen opens.
            SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
            ContactsCache.getInstance().load();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, SelectActivity.class));
        }
        // Runs on both paths, right after the next screen is started.
        finish();
    }
}
