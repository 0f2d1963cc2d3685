/*
 * Pager adapter that creates its fragments from registered classes and keeps the tab titles in a
 * list of the same order. The constructor attaches it to the ViewPager and to the tab strip, so
 * pages appear as soon as addTab adds them.
 */
package galronia.golf.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import galronia.golf.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页适配器：构造时装到ViewPager和标签栏上，addTab逐个加入页面
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private final PagerSlidingTabStrip mTabStrip;
    private final ViewPager mViewPager;
    private final List<String> mTitles = new ArrayList<String>();
    private final List<Class<? extends Fragment>> mFragments = new ArrayList<Class<? extends Fragment>>();

    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
        super(fm);
        mTabStrip = tabStrip;
        mViewPager = viewPager;
        // The adapter is set on the pager before the strip is linked, so the strip reads this
        // adapter's titles when it binds.
        viewPager.setAdapter(this);
        tabStrip.setViewPager(viewPager);
    }

    public void addTab(String title, String tag, Class<? extends Fragment> cls) {
        // Titles and classes are added together, so one index gives both a page's title and its
        // fragment.
        mTitles.add(title);
        mFragments.add(cls);
        notifyDataSetChanged();
        // The tab strip is refreshed separately and after the pager, so it sees the new page
        // count.
        mTabStrip.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A new instance is created each time the pager asks; Fragment.instantiate needs the class
        // to have a public no-argument constructor.
        return Fragment.instantiate(mViewPager.getContext(), mFragments.get(position).getName());
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
