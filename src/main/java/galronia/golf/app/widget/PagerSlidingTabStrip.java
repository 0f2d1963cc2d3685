/*
 * Tab row for a ViewPager. setViewPager attaches the pager and builds one equal-width TextView tab
 * per page from the adapter's page titles. Clicking a tab moves the pager to that page, and each
 * page selection recolors the tabs so the current one is red and the rest black. setViewPager must
 * come before notifyDataSetChanged, which reads the stored pager; call notifyDataSetChanged again
 * whenever the adapter's pages change.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import galronia.golf.app.R;

/**
 * ViewPager上方的标签栏：每页一个标签（页标题），点击切换页面，当前页的标签高亮
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // This replaces any page change listener the pager already had.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** 按适配器的页重建标签 */
    public void notifyDataSetChanged() {
        // Every child is removed and rebuilt, so onPageSelected can cast each child to a tab
        // TextView.
        removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the strip evenly; with 4 pages each tab gets a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // New tabs start uncolored, so the current page is highlighted at once instead of after
        // the next swipe.
        onPageSelected(mPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.red : R.color.black));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
