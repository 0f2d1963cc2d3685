/*
 * A NumberPicker with only the inflation constructor, so layouts can declare it; WheelTime sets
 * its range and value.
 */
package galronia.golf.app.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 一个数字滚轮（年、月或日），由WheelTime设置范围和取值
 */
public class WheelView extends NumberPicker {

    /** 选择器显示哪些滚轮 */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
