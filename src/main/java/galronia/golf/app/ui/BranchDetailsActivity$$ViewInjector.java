/*
 * Binds four views of a branch details screen into the target activity's fields and clears them
 * again. inject must run before the activity reads those fields, and reset nulls the same four
 * fields.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

public class BranchDetailsActivity$$ViewInjector {
  /**
   * Each lookup searches source for the id and casts the result to the field's type. The
   * description string names the field in the error raised when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, BranchDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tv_ranking'");
    target.tv_ranking = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.content_view = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) view;
  }

  /**
   * Nulls exactly the fields that inject set, so the activity no longer holds those views.
   */
  public static void reset(BranchDetailsActivity target) {
    target.iv_back = null;
    target.tv_ranking = null;
    target.content_view = null;
    target.refresh_view = null;
  }
}
