/*
 * Takes one snapshot of the activity's default display metrics when constructed and reports its
 * pixel height from that snapshot; later display changes are not seen.
 */
package galronia.golf.app.widget.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 界面所在屏幕的尺寸
 */
public class ScreenInfo {

    private final DisplayMetrics metrics = new DisplayMetrics();

    public ScreenInfo(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /** 屏幕高度（像素） */
    public int getHeight() {
        return metrics.heightPixels;
    }
}
