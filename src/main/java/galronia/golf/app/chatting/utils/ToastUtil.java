/*
 * Shows a toast from any thread by posting it to a Handler bound to the main looper.
 */
package galronia.golf.app.chatting.utils;

import android.os.Handler;
import android.os.Looper;

import galronia.golf.app.AppContext;

/**
 * 提示信息，可在任意线程调用
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showMessage(final String message) {
        // Always posted, so even a main-thread caller sees the toast only after its current work
        // ends.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppContext.showToast(message);
            }
        });
    }
}
