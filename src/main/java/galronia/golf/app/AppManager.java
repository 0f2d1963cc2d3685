/*
 * Keeps open activities in one static stack so they can be found or finished by class, and reads
 * the app's version name. Each activity must add itself and remove itself. The stack holds a
 * strong reference to it until it does.
 */
package galronia.golf.app;

import android.app.Activity;
import android.content.pm.PackageManager;

import galronia.golf.app.chatting.bean.ClientUser;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static final AppManager instance = new AppManager();
    private static ClientUser clientUser;

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so removing from the stack inside the loop cannot throw
        // ConcurrentModificationException. Every activity of exactly that class is finished;
        // subclasses do not match equals.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 获取指定类名的Activity，没有时返回null
     */
    public static Activity getActivity(Class<?> cls) {
        // Stack iterates from the oldest entry, so when several instances of one class are open,
        // the earliest added is returned.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 当前版本名
     */
    public static String getVersion() {
        AppContext context = AppContext.getInstance();
        try {
            // Looks up the app's own package with flags 0 and returns its versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned instead of the exception.
            return "";
        }
    }

    public static void setClientUser(ClientUser user) {
        clientUser = user;
    }
}
