/*
 * Binds SelectUserActivity's gv field to the grid with id select_user_gv, failing with the quoted
 * field name if it is absent; reset sets it back to null.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class SelectUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.SelectUserActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_user_gv, "field 'gv'");
    target.gv = (GridView) view;
  }

  public static void reset(galronia.golf.app.ui.SelectUserActivity target) {
    target.gv = null;
  }
}
