/*
 * Converts dp to whole pixels by screen density, rounding to nearest: 3dp at density 1.5 gives
 * 4.5, plus 0.5 truncated to 5.
 */
package galronia.golf.app.ui.dialog;

import android.content.Context;

public class Util {

    /** dp换算成像素 */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
