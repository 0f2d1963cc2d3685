/*
 * Opens a web page whose action-bar title and URL come from the "title" and "url" extras of the
 * starting Intent.
 */
package galronia.golf.app.ui;

import android.webkit.WebView;

import butterknife.InjectView;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;

public class TJ1Activity extends BaseActivity {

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
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // JavaScript is enabled before loadUrl so the page's scripts run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

}
