package galronia.golf.app.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.InjectView;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;

/**
 * Shows the user agreement in a WebView, on the event layout that holds event_wv.
 */
public class UserAgreenmentActivity extends BaseActivity {

    /**
     * Filled from event_wv by the generated injector.
     */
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
        setTitle("用户协议");
    }

    /**
     * Loads the agreement page from the server; JavaScript is enabled before loadUrl so that
     * scripts on the page run on this first load.
     */
    @Override
    public void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(AppConfig.API_URL + "member/userAgreement");
    }
}
