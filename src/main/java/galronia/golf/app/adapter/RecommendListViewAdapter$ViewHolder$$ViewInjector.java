/*
 * Fills the RecommendListViewAdapter ViewHolder's image field: inject finds the required
 * recommend_lv_item_iv view in the source and casts it, and reset sets the field back to null.
 */
package galronia.golf.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class RecommendListViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendListViewAdapter.ViewHolder target, Object source) {
    View view;
    // When the id is absent, the lookup fails and names the field in its message.
    view = finder.findRequiredView(source, R.id.recommend_lv_item_iv, "field 'ivVideo'");
    target.ivVideo = (ImageView) view;
  }

  public static void reset(RecommendListViewAdapter.ViewHolder target) {
    target.ivVideo = null;
  }
}
