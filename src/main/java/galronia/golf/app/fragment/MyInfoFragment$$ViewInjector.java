/*
 * Binds the eight views MyInfoFragment uses for its profile header, counters and menu list. Each
 * is looked up by id in the source view with findRequiredView, which fails on a missing id, and is
 * cast to the field's widget type. reset nulls the same eight fields.
 */
package galronia.golf.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class MyInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.fragment.MyInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    // The cast throws ClassCastException if the layout gives this id a different widget type.
    target.iv_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_player, "field 'tv_player'");
    target.tv_player = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phoneNumber, "field 'tv_phoneNumber'");
    target.tv_phoneNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_player, "field 'rl_player'");
    target.rl_player = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_toaverage, "field 'tv_toaverage'");
    target.tv_toaverage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_playtimes, "field 'tv_playtimes'");
    target.tv_playtimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_track, "field 'tv_track'");
    target.tv_track = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_mine, "field 'lv_mine'");
    target.lv_mine = (ListView) view;
  }

  /**
   * After this every bound field is null until the next inject, so the fragment holds no views it
   * no longer shows.
   */
  public static void reset(galronia.golf.app.fragment.MyInfoFragment target) {
    target.iv_head = null;
    target.tv_player = null;
    target.tv_phoneNumber = null;
    target.rl_player = null;
    target.tv_toaverage = null;
    target.tv_playtimes = null;
    target.tv_track = null;
    target.lv_mine = null;
  }
}
