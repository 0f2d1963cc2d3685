/*
 * Application object that holds the process-wide instance, a private SharedPreferences file for
 * settings and the login user, toast helpers and the ImageLoader setup. Every static helper goes
 * through instance, so none of them works before onCreate has run. The login user is stored as a
 * single JSON string and parsed again on every read. Being logged in simply means that this user
 * has a member id.
 */
package galronia.golf.app;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import galronia.golf.app.base.BaseApplication;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.util.StringUtils;

/**
 * 全局应用程序类：保存登录用户和配置
 */
public class AppContext extends BaseApplication {

    private static final String PREF_NAME = "galronia";
    private static final String KEY_USER = "login_user";
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before setHost below: setHost saves the host through setString, and
        // setString reads the preferences through instance.
        instance = this;
        // Initialised here once, so every adapter can call ImageLoader.getInstance() without any
        // setup of its own.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Nothing is stored on first start, so the default host is used and setHost then stores it
        // for later starts.
        AppConfig.setHost(getString(AppConfig.KEY_HOST, AppConfig.DEFAULT_HOST));
    }

    public static AppContext getInstance() {
        return instance;
    }

    private static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        // commit writes synchronously, so the value is on disk before the call returns.
        getPreferences().edit().putString(key, value).commit();
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static void showToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(instance.getString(resId));
    }

    /**
     * 登录用户，未登录时返回各字段为空的用户
     */
    public UserBean getLoginUser() {
        // With nothing stored, the default {} parses to a user whose fields are all null. Each
        // call returns a new object, so changes to it last only if passed to saveUserInfo.
        UserBean user = new Gson().fromJson(getString(KEY_USER, "{}"), UserBean.class);
        return user == null ? new UserBean() : user;
    }

    public boolean isLogin() {
        // Login state rests only on the stored member id; the token is not looked at.
        return !StringUtils.isEmpty(getLoginUser().getMemberId());
    }

    /**
     * 保存整个用户（包括密码）
     */
    public void saveUserInfo(UserBean user) {
        // Replaces the stored JSON as a whole instead of merging fields into the earlier value.
        setString(KEY_USER, new Gson().toJson(user));
    }

    public void logout() {
        // Clears the user, the token and the three cover keys in one commit; the host setting is
        // kept.
        getPreferences().edit().remove(KEY_USER).remove("token")
                .remove("cover_path").remove("cover_upload").remove("cover_net_path").commit();
    }
}
