/*
 * Wires the nine view fields of MyVideoActivity to views found by id in a source object, and
 * clears them again. inject looks each view up through ButterKnife's finder and casts it to its
 * field's type, and reset sets the same fields back to null.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

public class MyVideoActivity$$ViewInjector {
    /**
     * Each required lookup fails with the quoted field name if the id is missing from source, and
     * a view of another type fails at the cast. Only list_size0 goes to a field with a different
     * name, emptyView.
     */
    public static void inject(ButterKnife.Finder finder, final MyVideoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = (ImageView) view;
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = (PullToRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
        target.emptyView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_chooce, "field 'tv_chooce'");
        target.tv_chooce = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tv_middle_title'");
        target.tv_middle_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
        target.rl_bottom = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.bt_chooceall, "field 'bt_chooceall'");
        target.bt_chooceall = (Button) view;
        view = finder.findRequiredView(source, R.id.bt_delete, "field 'bt_delete'");
        target.bt_delete = (Button) view;
        view = finder.findRequiredView(source, R.id.tv_none, "field 'tv_none'");
        target.tv_none = (TextView) view;
    }

    /**
     * After this, code that reads these fields gets null until inject runs again.
     */
    public static void reset(MyVideoActivity target) {
        target.iv_back = null;
        target.refresh_view = null;
        target.emptyView = null;
        target.tv_chooce = null;
        target.tv_middle_title = null;
        target.rl_bottom = null;
        target.bt_chooceall = null;
        target.bt_delete = null;
        target.tv_none = null;
    }
}
