/*
 * Binds the SelectUser_DzActivity grid: inject finds the required view select_user_gv in source
 * and stores it in gv as a GridView, and reset sets gv back to null.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class SelectUser_DzActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.SelectUser_DzActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.select_user_gv, "field 'gv'");
        target.gv = (GridView) view;
    }

    public static void reset(galronia.golf.app.ui.SelectUser_DzActivity target) {
        target.gv = null;
    }
}
