/*
 * ListView that never scrolls. onMeasure replaces the parent's height limit with AT_MOST and
 * Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can carry, so the list measures to the
 * full height of all its items.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动、按全部内容撑开高度的ListView（放在列表或滚动视图中）
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
