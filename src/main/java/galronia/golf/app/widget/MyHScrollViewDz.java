/*
 * Behaves exactly like MyHScrollViewZg, with no added behavior; observers are registered and
 * notified the same way.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同MyHScrollViewZg，用于斗地主和拉斯表
 */
public class MyHScrollViewDz extends MyHScrollViewZg {

    public MyHScrollViewDz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
