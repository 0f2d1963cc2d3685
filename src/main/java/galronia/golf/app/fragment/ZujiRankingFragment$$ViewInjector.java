/*
 * Binds the views of ZujiRankingFragment for ButterKnife. inject looks up refresh_view and
 * content_view in source as required views and casts them into ptrl and lv; reset sets both fields
 * back to null.
 */
package galronia.golf.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

public class ZujiRankingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.fragment.ZujiRankingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'lv'");
    target.lv = (ListView) view;
  }

  public static void reset(galronia.golf.app.fragment.ZujiRankingFragment target) {
    target.ptrl = null;
    target.lv = null;
  }
}
