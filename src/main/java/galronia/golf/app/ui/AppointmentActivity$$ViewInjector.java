/*
 * Binds the booking screen's widgets to the activity's fields once its layout is inflated, and
 * clears them again. inject looks up each of twelve view ids through the supplied finder and casts
 * each result to its field's declared type. reset nulls the same twelve fields. inject has to run
 * before the activity touches any of these fields, because the activity registers its click and
 * page listeners on them.
 */
package galronia.golf.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class AppointmentActivity$$ViewInjector {
  /**
   * findRequiredView throws, naming the field in the given description, when the id is absent from
   * the source. Each cast fails if the layout holds a different widget type than the field
   * declares.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.AppointmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'vp_viewPager'");
    target.vp_viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'll_dot'");
    target.ll_dot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_personNum, "field 'tv_personNum'");
    target.tv_personNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_playDate, "field 'tv_playDate'");
    target.tv_playDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_startDate, "field 'tv_startDate'");
    target.tv_startDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_overDate, "field 'tv_overDate'");
    target.tv_overDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'iv_confirm'");
    target.iv_confirm = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_playernum, "field 'rl_playernum'");
    target.rl_playernum = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_playdate, "field 'rl_playdate'");
    target.rl_playdate = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rl_starttime'");
    target.rl_starttime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_overtime, "field 'rl_overtime'");
    target.rl_overtime = (RelativeLayout) view;
  }

  /**
   * Called when the views are torn down. Afterwards every bound field is null, so any code that
   * still reads them would throw a NullPointerException.
   */
  public static void reset(galronia.golf.app.ui.AppointmentActivity target) {
    target.iv_back = null;
    target.vp_viewPager = null;
    target.ll_dot = null;
    target.tv_personNum = null;
    target.tv_playDate = null;
    target.tv_startDate = null;
    target.tv_overDate = null;
    target.iv_confirm = null;
    target.rl_playernum = null;
    target.rl_playdate = null;
    target.rl_starttime = null;
    target.rl_overtime = null;
  }
}
