/*
 * Binds the four annotated views of MyAppointmentActivity. inject looks up each view by its ID in
 * the source, casts it to the field's widget type and stores it in the target's field. reset sets
 * those same four fields back to null. inject needs a source whose layout holds all four IDs, and
 * each quoted field string describes the view that is reported when it is missing.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

public class MyAppointmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.MyAppointmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.content_view = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.bt_myappointment, "field 'bt_myappointment'");
    target.bt_myappointment = (Button) view;
  }

  public static void reset(MyAppointmentActivity target) {
    target.iv_back = null;
    target.content_view = null;
    target.refresh_view = null;
    target.bt_myappointment = null;
  }
}
