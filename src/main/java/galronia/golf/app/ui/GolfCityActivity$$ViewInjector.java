/*
 * Binds GolfCityActivity's back icon, city list, letter overlay text and SideBar fields to views
 * found by id in source, and reset clears them.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.sortlist.SideBar;

public class GolfCityActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, and each
   * result is cast to the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.GolfCityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lv_city'");
    target.lv_city = (ListView) view;
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = (TextView) view;
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'");
    target.sideBar = (SideBar) view;
  }

  /**
   * Nulls every bound field so no view stays referenced after unbinding.
   */
  public static void reset(galronia.golf.app.ui.GolfCityActivity target) {
    target.iv_back = null;
    target.lv_city = null;
    target.dialog = null;
    target.sideBar = null;
  }
}
