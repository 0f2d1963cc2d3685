/*
 * Binds MonthRankingFragment's pull-to-refresh container and its inner list from a source view by
 * id, with findRequiredView failing when either is missing; reset nulls both so no views stay
 * referenced after teardown.
 */
package galronia.golf.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

public class MonthRankingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.fragment.MonthRankingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'lv'");
    target.lv = (ListView) view;
  }

  public static void reset(galronia.golf.app.fragment.MonthRankingFragment target) {
    target.ptrl = null;
    target.lv = null;
  }
}
