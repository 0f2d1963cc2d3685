/*
 * Binds the three views PlayDateChoiceActivity uses, the date picker and the confirm and back
 * images, from a source onto the activity's fields by resource id. inject looks each view up as
 * required and casts it to its widget type; reset sets the same fields back to null.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

// Generated code from Butter Knife. Do not modify!
public class PlayDateChoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.PlayDateChoiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = (DatePicker) view;
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'iv_confirm'");
    target.iv_confirm = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
  }

  public static void reset(galronia.golf.app.ui.PlayDateChoiceActivity target) {
    target.datePicker = null;
    target.iv_confirm = null;
    target.iv_back = null;
  }
}
