/*
 * Converts a dp length to whole pixels for a context by passing it straight to Util.dip2px.
 */
package galronia.golf.app.util;

import android.content.Context;

import galronia.golf.app.ui.dialog.Util;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /** dp转像素 */
    public static int dp2px(Context context, int dp) {
        return Util.dip2px(context, dp);
    }
}
