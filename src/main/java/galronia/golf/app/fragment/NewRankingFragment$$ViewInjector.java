/*
 * Copies the refresh layout and the list view, found by id in source, into the fragment's ptrl and
 * lv fields. findRequiredView fails when either id is missing, and reset sets both fields back to
 * null.
 */
package galronia.golf.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

public class NewRankingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.fragment.NewRankingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'lv'");
    target.lv = (ListView) view;
  }

  public static void reset(galronia.golf.app.fragment.NewRankingFragment target) {
    target.ptrl = null;
    target.lv = null;
  }
}
