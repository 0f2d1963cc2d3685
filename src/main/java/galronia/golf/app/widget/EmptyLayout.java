/*
 * Adds no behavior to LinearLayout; showing and hiding it is left to the code and layouts that use
 * it.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 无数据或加载出错时显示的布局，默认隐藏
 */
public class EmptyLayout extends LinearLayout {

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
