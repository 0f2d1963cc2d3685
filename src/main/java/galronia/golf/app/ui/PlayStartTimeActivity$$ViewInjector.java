/*
 * Binds PlayStartTimeActivity's back image and hour list onto its fields by resource id, casting
 * each view the finder returns; reset nulls the same two fields so the activity stops holding
 * them.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

// Generated code from Butter Knife. Do not modify!
public class PlayStartTimeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.PlayStartTimeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_choiceTime, "field 'lv_choiceTime'");
    target.lv_choiceTime = (ListView) view;
  }

  public static void reset(galronia.golf.app.ui.PlayStartTimeActivity target) {
    target.iv_back = null;
    target.lv_choiceTime = null;
  }
}
