/*
 * Shows a national match's detail page in an injected WebView, loading the tournament detail base
 * URL with the "tnno" extra appended. Back closes any wait dialog and then finishes the screen.
 */
package galronia.golf.app.ui;

import android.webkit.WebView;

import butterknife.InjectView;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;

/**
 * 国赛详情页
 *
 */
public class DetailsCountryActivity extends BaseActivity {
    @InjectView(R.id.wv_content)
    WebView wv_content;
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return super.hasActionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailscountry;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.matchDetails;
    }

    //返回键处理
    @Override
    public void onBackPressed() {
        // The wait dialog is dismissed before finishing, and super.onBackPressed is not called, so
        // the WebView's own history is not walked back.
        hideWaitDialog();
        finish();
    }

    @Override
    public void initView() {
        String tnno=getIntent().getStringExtra("tnno");
        wv_content.loadUrl(AppConfig.TOURNAMENT_DETAIL_URL+tnno);
    }
}
