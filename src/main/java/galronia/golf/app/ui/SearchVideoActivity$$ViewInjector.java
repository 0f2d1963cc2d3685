/*
 * Binds SearchVideoActivity's seven view fields from a layout source: the pull-to-refresh layout,
 * the grid, two hint texts, the search box and two icons. reset nulls the same fields. Each lookup
 * casts the found view to the field's declared type, so a view of another type at that id fails at
 * the cast.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableGridView;

public class SearchVideoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.SearchVideoActivity target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when an id is absent, so every one of these
    // ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'gv'");
    target.gv = (PullableGridView) view;
    view = finder.findRequiredView(source, R.id.search_video_empty_conditions, "field 'tvEmptyConditionHint'");
    target.tvEmptyConditionHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
    target.emptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_video_et_searchcontent, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.all_video_iv_search, "field 'ivSearch'");
    target.ivSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.all_video_iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
  }

  /**
   * Clears exactly the fields inject set, so the activity drops its view references.
   */
  public static void reset(galronia.golf.app.ui.SearchVideoActivity target) {
    target.ptrl = null;
    target.gv = null;
    target.tvEmptyConditionHint = null;
    target.emptyView = null;
    target.etContent = null;
    target.ivSearch = null;
    target.ivBack = null;
  }
}
