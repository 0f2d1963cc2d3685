/*
 * Loads the recommendationThree page under the app's API base URL into the injected WebView and
 * sets a fixed screen title.
 */
package galronia.golf.app.ui;

import android.webkit.WebView;

import butterknife.InjectView;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;

/**
 * Shows a fixed recommendation page, on the event layout that holds event_wv.
 */
public class TJ3Activity extends BaseActivity {

    @InjectView(R.id.event_wv)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.event;
    }


    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    public void initView() {
        setTitle("最近动态");
    }

    @Override
    public void initData() {
        // JavaScript is switched on before loading so the page's scripts can run on the first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(AppConfig.API_URL + "recommendation/recommendationThree");
    }

}
