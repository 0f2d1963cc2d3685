/*
 * Binds the three views the fragment relies on: inject finds each one by id in the source and
 * casts it into the matching target field, and reset sets those fields back to null.
 */
package galronia.golf.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.chatting.widget.CCPChattingFooter2;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

public class CommunityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final CommunityFragment target,Object source) {
    View view = null;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'lv'");
    target.lv = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.nav_footer, "field 'mChattingFooter'");
    target.mChattingFooter = (CCPChattingFooter2) view;
  }

  public static void reset(CommunityFragment target) {
    target.ptrl = null;
    target.lv = null;
    target.mChattingFooter = null;
  }
}
