/*
 * Behaves exactly like MyHScrollViewZg; observers are registered and notified the same way.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同MyHScrollViewZg，用于比洞表
 */
public class MyHScrollViewBd extends MyHScrollViewZg {

    public MyHScrollViewBd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
