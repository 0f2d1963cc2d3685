/*
 * Binds SearchFriendActivity's four view fields from a layout source and clears them again. inject
 * looks up each view by id and casts it to the field's declared type. reset sets the same fields
 * back to null, so the activity stops holding those views.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.ClearEditText;

public class SearchFriendActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.SearchFriendActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'mClearEditText'");
    target.mClearEditText = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.search_friend_btn, "field 'btnSearch'");
    target.btnSearch = (Button) view;
    view = finder.findRequiredView(source, R.id.search_friend_lv_result, "field 'lvResult'");
    target.lvResult = (ListView) view;
    view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  public static void reset(galronia.golf.app.ui.SearchFriendActivity target) {
    target.mClearEditText = null;
    target.btnSearch = null;
    target.lvResult = null;
    target.emptyView = null;
  }
}
