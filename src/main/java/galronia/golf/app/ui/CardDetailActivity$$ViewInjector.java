/*
 * Binds the card detail screen's container frame to the target by its id, using findRequiredView
 * so that a missing view fails here. reset clears that reference again.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class CardDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_detail_container_fl, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(CardDetailActivity target) {
    target.container = null;
  }
}
