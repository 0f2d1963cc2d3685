/*
 * Sizes a ListView or GridView that sits inside a scrolling parent so that it shows every item at
 * once. Each item is measured without limits through itemHeight, the gaps between items are added,
 * and setHeight writes the total plus vertical padding into the view's layout params. Call it
 * after the adapter is set; without an adapter nothing changes.
 */
package galronia.golf.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在滚动视图中的列表：按全部条目设定高度（还没有适配器时不变）
 */
public class Unitity {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            height += itemHeight(adapter, i, listView);
        }
        // Dividers only sit between items, so n items add n-1 dividers and an empty list adds
        // none.
        setHeight(listView, height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(gridView.getNumColumns(), 1);
        int height = 0;
        // Only the first item of each row is measured, and its height is taken for the whole row.
        // With 7 items and 3 columns, items 0, 3 and 6 are measured, rows is (7+2)/3 = 3, and two
        // vertical spacings are added.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            height += itemHeight(adapter, i, gridView);
        }
        int rows = (adapter.getCount() + columns - 1) / columns;
        setHeight(gridView, height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0));
    }

    private static int itemHeight(ListAdapter adapter, int position, ViewGroup parent) {
        // A null convertView makes the adapter build a fresh item, and UNSPECIFIED in both
        // directions lets the item take its natural height.
        View item = adapter.getView(position, null, parent);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params, so it must be inside a parent layout.
        params.height = height + view.getPaddingTop() + view.getPaddingBottom();
        view.setLayoutParams(params);
    }
}
