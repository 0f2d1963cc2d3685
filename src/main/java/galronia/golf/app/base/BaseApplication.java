/*
 * Stores the application context in a static field at startup, so context() can reach it anywhere;
 * it is null before onCreate.
 */
package galronia.golf.app.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context context() {
        return sContext;
    }
}
