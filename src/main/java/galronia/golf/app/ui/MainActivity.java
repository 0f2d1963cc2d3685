/*
 * Home screen with four bottom tabs. A RadioGroup change finds the checked id's index in TAB_IDS
 * and takes the Fragment class at the same index in TABS. It then hides the fragment on screen and
 * shows or creates the selected one, so each tab's fragment is built once and kept alive. The
 * message tab is labelled with the unread count, refreshed on resume and whenever IMFragment
 * reports a change. The screen also receives the QR scan result started through
 * UIHelper.showQrcodeActivity.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.chatting.storage.IMessageSqlManager;
import galronia.golf.app.fragment.CommunityFragment;
import galronia.golf.app.fragment.IMFragment;
import galronia.golf.app.fragment.MyInfoFragment;
import galronia.golf.app.fragment.RecommendFragment;
import galronia.golf.app.util.UIHelper;

/**
 * 主界面：底部四个标签（推荐、社区、消息、我）
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        IMFragment.OnUpdateMsgUnreadCountsListener {

    /** 各标签的Fragment，与TAB_IDS一一对应 */
    private static final Class<?>[] TABS = {RecommendFragment.class, CommunityFragment.class, IMFragment.class,
            MyInfoFragment.class};
    private static final int[] TAB_IDS = {R.id.main_tab_recommend, R.id.main_tab_community, R.id.main_tab_msg,
            R.id.main_tab_me};

    /**
     * The fragment currently on screen. It is null only before the first tab is selected, so the
     * first selection has nothing to hide.
     */
    private Fragment mCurrent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tab_group);
        tabs.setOnCheckedChangeListener(this);
        // 选中按钮本身只通知一次（RadioGroup.check会通知两次，同一标签就加了两次）
        ((RadioButton) findViewById(TAB_IDS[0])).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnReadMsgCount();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // This relies on checkedId being one of TAB_IDS. For example, main_tab_msg stops the loop
        // at 2, which selects IMFragment.
        while (TAB_IDS[index] != checkedId) {
            index++;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrent != null) {
            ft.hide(mCurrent);
        }
        // Fragments are tagged "tab" plus their index, so a tab chosen again finds its earlier
        // instance here instead of creating a second one.
        mCurrent = fm.findFragmentByTag("tab" + index);
        if (mCurrent != null) {
            ft.show(mCurrent);
        } else {
            mCurrent = Fragment.instantiate(this, TABS[index].getName());
            ft.add(R.id.main_content, mCurrent, "tab" + index);
        }
        ft.commit();
    }

    @Override
    public void OnUpdateMsgUnreadCounts() {
        updateUnReadMsgCount();
    }

    /** 首页“扫一扫”：扫码应用读到的内容以网页打开 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UIHelper.REQUEST_QRCODE && resultCode == RESULT_OK) {
            // The scanned text is passed on unchanged as the page URL.
            UIHelper.showWebViewActivity(this, data.getStringExtra("SCAN_RESULT"));
        }
    }

    /** 消息标签上显示未读消息数 */
    public void updateUnReadMsgCount() {
        // With 3 unread messages the label becomes the tab text followed by "(3)"; with 0 it stays
        // the plain tab text.
        int count = IMessageSqlManager.getUnreadCount();
        ((RadioButton) findViewById(R.id.main_tab_msg)).setText(
                getString(R.string.tab_msg) + (count > 0 ? "(" + count + ")" : ""));
    }
}
