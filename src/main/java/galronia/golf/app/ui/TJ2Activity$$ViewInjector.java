/*
 * Binds the TJ2Activity web view: inject finds the required view event_wv in source and stores it
 * in webView, and reset sets it back to null.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class TJ2Activity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.TJ2Activity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_wv, "field 'webView'");
        target.webView = (WebView) view;
    }

    public static void reset(galronia.golf.app.ui.TJ2Activity target) {
        target.webView = null;
    }
}
