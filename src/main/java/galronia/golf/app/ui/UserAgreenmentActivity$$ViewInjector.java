/*
 * Binds UserAgreenmentActivity's webView field to the layout view event_wv through the ButterKnife
 * finder, which requires that view, and reset clears the field to null again.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class UserAgreenmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.UserAgreenmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_wv, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(galronia.golf.app.ui.UserAgreenmentActivity target) {
    target.webView = null;
  }
}
