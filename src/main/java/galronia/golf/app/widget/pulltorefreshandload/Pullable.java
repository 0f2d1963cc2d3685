/*
 * Lets PullToRefreshLayout ask its content whether a drag may start a refresh (down) or a load
 * (up); atTop and atBottom give the answer for any AbsListView.
 */
package galronia.golf.app.widget.pulltorefreshandload;

import android.widget.AbsListView;

/**
 * 可在PullToRefreshLayout中下拉刷新、上拉加载的内容
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();

    /** 列表为空或已滚动到顶部 */
    static boolean atTop(AbsListView view) {
        // An empty list counts as being at the top. Otherwise the first visible item must be
        // position 0, with its top not above the top padding.
        return view.getChildCount() == 0
                || view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    /** 列表为空或已滚动到底部 */
    static boolean atBottom(AbsListView view) {
        // An empty list also counts as being at the bottom. Otherwise the last visible row must be
        // the adapter's last item, with its bottom within the bottom padding.
        return view.getChildCount() == 0 || view.getLastVisiblePosition() == view.getCount() - 1
                && view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
