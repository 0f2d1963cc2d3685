/*
 * About screen: the overrides give the base activity an action bar with a back button, its title
 * and its layout, and initView fills the injected TextView with a labelled app version.
 */
package galronia.golf.app.ui;

import android.widget.TextView;

import butterknife.InjectView;

import galronia.golf.app.AppManager;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {
	
	@InjectView(R.id.version)
	TextView tvVersion;
	
	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_about_us;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aboutus;
	}

	@Override
	public void initView() {
		tvVersion.setText("当前版本：" + AppManager.getVersion());
	}

	@Override
	public void initData() {

	}

	@Override
	public void onBackPressed () {
		// Dismisses any wait dialog before the screen closes.
		hideWaitDialog();
		finish();
	}
}
