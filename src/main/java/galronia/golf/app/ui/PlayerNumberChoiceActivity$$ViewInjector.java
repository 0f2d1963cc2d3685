/*
 * Binds the player-count screen's views: inject looks up the back button, eight check-mark images
 * and eight row layouts by resource id and stores each in the matching activity field. reset sets
 * the same seventeen fields back to null, so the activity holds no views after unbinding.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class PlayerNumberChoiceActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted field description rather than leaving a null field. The casts throw ClassCastException
   * if the layout uses another widget type for an id.
   */
  public static void inject(ButterKnife.Finder finder, final PlayerNumberChoiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_onePersonChecked, "field 'iv_onePersonChecked'");
    target.iv_onePersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_twoPersonChecked, "field 'iv_twoPersonChecked'");
    target.iv_twoPersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_threePersonChecked, "field 'iv_threePersonChecked'");
    target.iv_threePersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_fourPersonChecked, "field 'iv_fourPersonChecked'");
    target.iv_fourPersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_fivePersonChecked, "field 'iv_fivePersonChecked'");
    target.iv_fivePersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_sixPersonChecked, "field 'iv_sixPersonChecked'");
    target.iv_sixPersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_sevenPersonChecked, "field 'iv_sevenPersonChecked'");
    target.iv_sevenPersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_eightPersonChecked, "field 'iv_eightPersonChecked'");
    target.iv_eightPersonChecked = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_onePerson, "field 'rl_onePerson'");
    target.rl_onePerson = (RelativeLayout) view;
    // The id ends in "Persons" but the field is rl_twoPerson. Renaming either side means changing
    // both the activity and this binder.
    view = finder.findRequiredView(source, R.id.rl_twoPersons, "field 'rl_twoPerson'");
    target.rl_twoPerson = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_threePersons, "field 'rl_threePersons'");
    target.rl_threePersons = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fourPersons, "field 'rl_fourPersons'");
    target.rl_fourPersons = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fivePersons, "field 'rl_fivePersons'");
    target.rl_fivePersons = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_sixPersons, "field 'rl_sixPersons'");
    target.rl_sixPersons = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_sevenPersons, "field 'rl_sevenPersons'");
    target.rl_sevenPersons = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_eightPersons, "field 'rl_eightPersons'");
    target.rl_eightPersons = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields inject filled and nothing else. Fields the activity fills itself,
   * such as the TextViews and preImageView, keep their values.
   */
  public static void reset(PlayerNumberChoiceActivity target) {
    target.iv_back = null;
    target.iv_onePersonChecked = null;
    target.iv_twoPersonChecked = null;
    target.iv_threePersonChecked = null;
    target.iv_fourPersonChecked = null;
    target.iv_fivePersonChecked = null;
    target.iv_sixPersonChecked = null;
    target.iv_sevenPersonChecked = null;
    target.iv_eightPersonChecked = null;
    target.rl_onePerson = null;
    target.rl_twoPerson = null;
    target.rl_threePersons = null;
    target.rl_fourPersons = null;
    target.rl_fivePersons = null;
    target.rl_sixPersons = null;
    target.rl_sevenPersons = null;
    target.rl_eightPersons = null;
  }
}
