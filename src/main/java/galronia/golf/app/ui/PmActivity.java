/*
 * Shows a ranking screen as three tabs in a ViewPager with a sliding tab strip. initView finds the
 * pager, strip and error layout, builds the fragment adapter over them, and adds one tab per
 * ranking fragment.
 */
package galronia.golf.app.ui;

import android.support.v4.view.ViewPager;

import galronia.golf.app.R;
import galronia.golf.app.adapter.ViewPageFragmentAdapter;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.fragment.MonthRankingFragment;
import galronia.golf.app.fragment.NewRankingFragment;
import galronia.golf.app.fragment.ZujiRankingFragment;
import galronia.golf.app.widget.EmptyLayout;
import galronia.golf.app.widget.PagerSlidingTabStrip;

/**
 * 排名页面
 * 
 */
public class PmActivity extends BaseActivity {

	public ViewPageFragmentAdapter mTabsAdapter;
	public ViewPager mViewPager;
	protected PagerSlidingTabStrip mTabStrip;
	protected EmptyLayout mErrorLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.base_viewpage_fragment;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	/**
	 * The wait dialog is hidden after the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideWaitDialog();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mErrorLayout = (EmptyLayout) this.findViewById(R.id.error_layout);
		mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(),
				mTabStrip, mViewPager);
		String[] title = getResources().getStringArray(
				R.array.tab_main_viewpager_array);
		// Titles are taken from indexes 1 to 3, so index 0 is skipped. The array needs at least
		// four entries, or an ArrayIndexOutOfBoundsException is thrown.
		mTabsAdapter.addTab(title[1], "ranking02", NewRankingFragment.class);
		mTabsAdapter.addTab(title[2], "ranking03", MonthRankingFragment.class);
		mTabsAdapter.addTab(title[3], "ranking04", ZujiRankingFragment.class);
		setTitle("排名");
	}

}
