/*
 * Horizontal scroll view that passes every change of its scroll position on to registered
 * observers, so other views can follow it to the same offset. Observers stay registered for the
 * life of the view, since there is no way to remove one.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 记分卡表头的横向滚动：滚动时通知各行，使表头和各行一起滚动
 */
public class MyHScrollViewZg extends HorizontalScrollView {

    public interface ScrollViewObserver {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final List<ScrollViewObserver> observers = new ArrayList<ScrollViewObserver>();

    public MyHScrollViewZg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollViewObserver(ScrollViewObserver observer) {
        // Duplicates are not filtered, so an observer added twice is called twice per scroll.
        observers.add(observer);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Observers run after the view itself has scrolled, in the order they were added.
        for (ScrollViewObserver observer : observers) {
            observer.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
