/*
 * Builds every screen in a fixed order: it registers with AppManager, hides or keeps the title
 * bar, inflates the subclass layout, sets the action bar, injects views with ButterKnife, then
 * calls initView and initData. Subclasses change the bar and layout only by overriding the hook
 * methods. All showWaitDialog overloads reuse one lazily created WaitDialog, which is dismissed
 * when the screen is destroyed.
 */
package galronia.golf.app.base;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import galronia.golf.app.AppManager;
import galronia.golf.app.interf.BaseViewInterface;
import galronia.golf.app.ui.dialog.DialogControl;
import galronia.golf.app.ui.dialog.WaitDialog;

/**
 * 所有界面的基类：标题栏、布局注入、加载对话框
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
        BaseViewInterface, DialogControl {

    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // requestWindowFeature must run before setContentView, or Android throws, so the title is
        // dropped here first.
        if (!hasActionBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(getLayoutId());
        ActionBar actionBar = getActionBar();
        if (hasActionBar() && actionBar != null) {
            // A title id of 0 means no resource, so the window keeps its default title.
            if (getActionBarTitle() != 0) {
                setTitle(getActionBarTitle());
            }
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        }
        // Injection needs the views inflated by setContentView, and initView runs afterwards so
        // the injected fields are already set.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * 布局中的<fragment>：新系统经由这个四参数的方法创建，support-v4 r7只处理三参数的方法，
     * 所以交给它，布局中的support Fragment才能加入本界面
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return onCreateView(name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a showing dialog from staying attached to a finishing screen.
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getLayoutId();

    protected boolean hasActionBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog("加载中...");
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String text) {
        // Only one dialog is ever created, and later calls just change its message, so repeated
        // calls never stack dialogs.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(this);
        }
        mWaitDialog.setMessage(text);
        mWaitDialog.show();
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        // This does nothing if the dialog was never shown or is already hidden.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
