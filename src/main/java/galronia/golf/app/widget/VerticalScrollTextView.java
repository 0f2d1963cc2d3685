/*
 * Headline ticker. setList stores the items and rewinds to the first; updateUI shows the current
 * name with a short slide-in from below. With more than one item, updateUI schedules the next
 * Runnable, which advances the index and calls updateUI again, forming a loop. Call updateUI after
 * setList to show the new list.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.List;

/**
 * 垂直滚动的头条：每隔INTERVAL毫秒从下方滚入下一条，循环显示
 */
public class VerticalScrollTextView extends TextView {

    private static final int INTERVAL = 3000;

    private List<Sentence> list;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 items, index 2 goes back to 0.
            index = (index + 1) % list.size();
            updateUI();
        }
    };

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 换一组头条，从第一条开始 */
    public void setList(List<Sentence> list) {
        this.list = list;
        index = 0;
    }

    /** 显示当前一条，多于一条时定时滚到下一条 */
    public void updateUI() {
        // Clearing the pending step first keeps repeated calls from running two loops at once.
        removeCallbacks(next);
        if (list == null || list.isEmpty()) {
            return;
        }
        setText(list.get(index).getName());
        // Starts one view height below its place and moves up; before layout the height is 0, so
        // there is no visible movement.
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        startAnimation(in);
        if (list.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    /** 正在显示的一条；还没有头条时为null */
    public Sentence getCurrentItem() {
        return list == null || list.isEmpty() ? null : list.get(index);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so that no step runs on a detached view.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
