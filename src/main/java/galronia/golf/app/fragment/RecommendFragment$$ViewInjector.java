/*
 * Binds the recommendation screen's views onto RecommendFragment's fields. inject looks up
 * thirteen views by id in source and casts each to the type of its field, and reset clears the
 * same thirteen fields. Each description string names the field it fills, so a missing id can be
 * traced to its field.
 */
package galronia.golf.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.MyGridView;
import galronia.golf.app.widget.MyListView;
import galronia.golf.app.widget.VerticalScrollTextView;

public class RecommendFragment$$ViewInjector {
  /**
   * findRequiredView fails as soon as an id is missing from source, so every field after that one
   * stays unset. Each cast must match the layout's actual widget type, or a ClassCastException is
   * thrown.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.fragment.RecommendFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_recommend_gv, "field 'gv'");
    target.gv = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_lv, "field 'lv'");
    target.lv = (MyListView) view;
    view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
    target.emptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_club_iv, "field 'ivClub'");
    target.ivClub = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_event_iv, "field 'ivEvent'");
    target.ivEvent = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_pm_iv, "field 'ivPm'");
    target.ivPm = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_qrcode_iv, "field 'ivQrCode'");
    target.ivQrCode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_jfk_iv, "field 'ivJFK'");
    target.ivJFK = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_jstj_iv, "field 'ivJstj'");
    target.ivJstj = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_shop_iv, "field 'ivShop'");
    target.ivShop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_video_iv, "field 'ivVideo'");
    target.ivVideo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.main_recommend_scroll_textview, "field 'verticalTv'");
    target.verticalTv = (VerticalScrollTextView) view;
    view = finder.findRequiredView(source, R.id.tvShowAllVideo, "field 'tvShowAllVideo'");
    target.tvShowAllVideo = (TextView) view;
  }

  /**
   * Nulling all thirteen references lets the fragment drop its old view hierarchy. Any later use
   * of these fields before the next inject reads null.
   */
  public static void reset(galronia.golf.app.fragment.RecommendFragment target) {
    target.gv = null;
    target.lv = null;
    target.emptyView = null;
    target.ivClub = null;
    target.ivEvent = null;
    target.ivPm = null;
    target.ivQrCode = null;
    target.ivJFK = null;
    target.ivJstj = null;
    target.ivShop = null;
    target.ivVideo = null;
    target.verticalTv = null;
    target.tvShowAllVideo = null;
  }
}
