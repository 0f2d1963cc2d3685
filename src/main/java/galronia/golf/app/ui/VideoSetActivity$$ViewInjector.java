/*
 * Binds the five views of the video-visibility layout to VideoSetActivity's fields by id, casting
 * each to an ImageView or a RelativeLayout; reset sets the same five back to null.
 * findRequiredView fails, naming the field, if the source lacks an id, so every id here must exist
 * in the layout the activity inflates.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class VideoSetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.VideoSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_back, "field 'title_left_back'");
    target.title_left_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_videopublic, "field 'rl_videopublic'");
    target.rl_videopublic = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_videosecret, "field 'rl_videosecret'");
    target.rl_videosecret = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_videopublic, "field 'iv_videopublic'");
    target.iv_videopublic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_videosecret, "field 'iv_videosecret'");
    target.iv_videosecret = (ImageView) view;
  }

  /**
   * Must clear exactly the fields that inject sets.
   */
  public static void reset(galronia.golf.app.ui.VideoSetActivity target) {
    target.title_left_back = null;
    target.rl_videopublic = null;
    target.rl_videosecret = null;
    target.iv_videopublic = null;
    target.iv_videosecret = null;
  }
}
