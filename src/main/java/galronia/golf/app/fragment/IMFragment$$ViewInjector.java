/*
 * Binds IMFragment's conversation list and its empty-state view from a source view by id, with
 * findRequiredView failing when either id is absent; reset clears both fields so the fragment
 * keeps no views after teardown.
 */
package galronia.golf.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class IMFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.fragment.IMFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_chatting_lv, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty_conversation_tv, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  public static void reset(galronia.golf.app.fragment.IMFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
