/*
 * Binds the three list-screen views of MyDynamicActivity by resource id and clears them again.
 * inject looks up each required view in the source and casts it to its field's type, and reset
 * nulls the same fields.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

public class MyDynamicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyDynamicActivity target, Object source) {
    View view;
    // The quoted field description is what ButterKnife puts in its error when the id is not found
    // in the source.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'lv'");
    target.lv = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  public static void reset(MyDynamicActivity target) {
    target.ptrl = null;
    target.lv = null;
    target.emptyView = null;
  }
}
