/*
 * Binds the club list screen's back icon, city label, pull-to-refresh layout and grid to the
 * target by id. findRequiredView makes any missing view fail immediately, and the cast fixes each
 * view's type. reset sets all four fields back to null.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

public class ClubActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;

    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_address'");
    target.tv_address = (TextView) view;

    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;

    view = finder.findRequiredView(source, R.id.content_view, "field 'gv'");
    target.gv = (GridView) view;
  }

  /**
   * Sets all four bound views to null.
   */
  public static void reset(ClubActivity target) {
    target.iv_back = null;
    target.tv_address = null;
    target.ptrl = null;
    target.gv = null;
  }
}
