/*
 * Copies the nine views of the user-detail layout into UserDetailActivity's fields, and later
 * clears them. inject looks up each id in source through the given finder and casts the view to
 * its field's type. reset nulls the same nine fields, so the two methods must list the same fields
 * whenever a view is added or removed.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class UserDetailActivity$$ViewInjector {
  /**
   * Binds each view by id from source into its field. findRequiredView fails, quoting the field
   * name, when the id is absent. Each cast must match the declared field type; ivSex is an
   * ImageView.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.UserDetailActivity target, Object source) {
    // One local is reused for every lookup; only the cast on the following line gives each view
    // its type.
    View view;
    view = finder.findRequiredView(source, R.id.user_detail_iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_tv_nick, "field 'tvNick'");
    target.tvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_iv_sex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_btn_add, "field 'btnAdd'");
    target.btnAdd = (Button) view;
    view = finder.findRequiredView(source, R.id.user_detail_btn_sendMsg, "field 'btnSendMsg'");
    target.btnSendMsg = (Button) view;
    view = finder.findRequiredView(source, R.id.user_detail_btn_community, "field 'btnCommunity'");
    target.btnCommunity = (Button) view;
    view = finder.findRequiredView(source, R.id.user_detail_tv_best_score, "field 'tvScore'");
    target.tvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_tv_often_ballpark, "field 'tvBallpark'");
    target.tvBallpark = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_tv_often_club, "field 'tvClub'");
    target.tvClub = (TextView) view;
  }

  /**
   * Sets every field that inject fills back to null, so the activity keeps no view references; any
   * listeners already set on those views are left alone.
   */
  public static void reset(galronia.golf.app.ui.UserDetailActivity target) {
    target.ivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.btnAdd = null;
    target.btnSendMsg = null;
    target.btnCommunity = null;
    target.tvScore = null;
    target.tvBallpark = null;
    target.tvClub = null;
  }
}
