/*
 * Binds MyCardActivity's five annotated views. inject finds each required view by its ID in the
 * source, casts it and stores it in the target field, and reset sets those fields to null. Field
 * names differ from the IDs here: content_view goes to mlv, refresh_view to ptrl and list_size0 to
 * emptyView. A missing view is reported with the quoted field description.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

public class MyCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.MyCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'mlv'");
    target.mlv = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.my_card_search_iv, "field 'ivSearch'");
    target.ivSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_card_search_et, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  public static void reset(MyCardActivity target) {
    target.mlv = null;
    target.ptrl = null;
    target.ivSearch = null;
    target.etContent = null;
    target.emptyView = null;
  }
}
