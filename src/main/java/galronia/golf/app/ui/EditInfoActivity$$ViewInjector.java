/*
 * Binds each view field of EditInfoActivity to the view with the matching layout id in the given
 * source, and clears those fields again. The inject and reset methods cover the same thirteen
 * fields, so any field added to or removed from the activity must be changed in both. Each string
 * passed to findRequiredView names the field, and ButterKnife uses that name in the error it
 * raises when a required view is missing.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class EditInfoActivity$$ViewInjector {
  /**
   * The finder decides how an id is looked up in source, so source may be the activity itself or a
   * view that holds the layout. Each cast must match the widget type used in the layout, or a
   * ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.EditInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
    target.rl_name = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_nick, "field 'rlNick'");
    target.rlNick = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile'");
    target.rlMobile = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail'");
    target.rlEmail = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edit_iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_tv_nick, "field 'tvNick'");
    target.tvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_tv_mobile, "field 'tvMobile'");
    target.tvMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_tv_email, "field 'tvEmail'");
    target.tvEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_reset_pwd, "field 'rl_reset_pwd'");
    target.rl_reset_pwd = (RelativeLayout) view;
    
  }

  /**
   * Sets to null every field that inject assigned, so the activity no longer holds references to
   * the views after its layout is discarded.
   */
  public static void reset(galronia.golf.app.ui.EditInfoActivity target) {
    target.rlHead = null;
    target.rl_name = null;
    target.rlNick = null;
    target.rlMobile = null;
    target.rlEmail = null;
    target.rlSex = null;
    target.ivHead = null;
    target.tvNick = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.tvSex = null;
    target.rl_reset_pwd = null;
  }
}
