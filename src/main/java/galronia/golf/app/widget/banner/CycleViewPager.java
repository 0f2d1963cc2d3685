/*
 * Fragment that hosts a ViewPager of ad images. setData takes the page views, wires each page's
 * click to the matching ad, and installs an adapter that serves those views directly. onCreateView
 * must have run before setData, which uses the pager. setCycle must be called before setData,
 * because both the click mapping and the start page read it. When cycling, the scroll-state
 * callback jumps off the end copies without animation, and setWheel or setTime reschedules
 * wheelTask, which keeps moving one page forward.
 */
package galronia.golf.app.widget.banner;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import galronia.golf.app.bean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播（布局中的Fragment）。循环时页面为 [最后一个, 广告1..n, 第一个]：滑到两端的副本后
 * 无动画跳回对应的真实页；轮播开启时每隔time毫秒翻到下一页。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

    /** 点击广告：position为页序号（循环时从1起，与广告序号差1） */
    public interface ImageCycleViewListener {
        void onImageClick(AdBean info, int position, View imageView);
    }

    private ViewPager viewPager;
    private List<ImageView> views = new ArrayList<ImageView>();
    private boolean cycle;
    private boolean wheel;
    private int time = 3000;
    /**
     * Holds the latest scroll state, so auto-advance never moves the pager while the user is
     * dragging or a page is settling.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private final Handler handler = new Handler();

    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            // Moving past the end is left to onPageScrollStateChanged, which, when cycling, jumps
            // from the trailing copy to the real first ad.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE && views.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // Reposts itself every time, even with a single page, so the loop runs until
            // restartWheel or onDestroy removes it.
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.setOnPageChangeListener(this);
        return viewPager;
    }

    @Override
    public void onDestroy() {
        // Removing the repeating task keeps it from touching the pager after the fragment is gone.
        handler.removeCallbacks(wheelTask);
        super.onDestroy();
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    /** views是要显示的页面（循环时两端各多一个副本），ads是广告，每个一页 */
    public void setData(List<ImageView> views, final List<AdBean> ads, final ImageCycleViewListener listener) {
        // The list is copied, so later changes to the caller's list don't change the pages.
        this.views = new ArrayList<ImageView>(views);
        for (int i = 0; i < this.views.size(); i++) {
            // 两端的副本按它所复制的广告算
            final int position = cycle ? (i + ads.size() - 1) % ads.size() + 1 : i;
            this.views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the 1-based page number, and one is subtracted only for
                    // the ad lookup when cycling; without cycling both are the plain index.
                    listener.onImageClick(ads.get(cycle ? position - 1 : position), position, v);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page views themselves serve as the adapter's keys, which lets destroyItem
                // remove the object directly.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = CycleViewPager.this.views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With cycling the pager opens on page 1, the first real ad, leaving the copy at 0 to its
        // left.
        viewPager.setCurrentItem(cycle && this.views.size() > 1 ? 1 : 0, false);
    }

    /** 是否自动轮播 */
    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        restartWheel();
    }

    /** 自动轮播的间隔（毫秒） */
    public void setTime(int time) {
        this.time = time;
        restartWheel();
    }

    /**
     * Always cancels the pending task before scheduling, so changing wheel or time never leaves
     * two loops running. The first advance comes one full interval later.
     */
    private void restartWheel() {
        handler.removeCallbacks(wheelTask);
        if (wheel) {
            handler.postDelayed(wheelTask, time);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        int last = views.size() - 1;
        // Needs at least three pages (one ad plus its two copies), and acts only once the pager is
        // idle, so the jump happens after the swipe animation.
        if (state == ViewPager.SCROLL_STATE_IDLE && cycle && last > 1) {
            if (viewPager.getCurrentItem() == 0) {
                // Page 0 is the copy of the last ad, so the pager jumps to last - 1; with 5 pages
                // that is page 3.
                viewPager.setCurrentItem(last - 1, false);
            } else if (viewPager.getCurrentItem() == last) {
                // The trailing copy stands for the first ad, which is page 1.
                viewPager.setCurrentItem(1, false);
            }
        }
    }
}
