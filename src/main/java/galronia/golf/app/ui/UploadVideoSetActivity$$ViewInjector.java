/*
 * Binds UploadVideoSetActivity's five view fields to their layout views and clears them again.
 * inject looks up each id through the ButterKnife finder, which requires the view to exist, and
 * casts it to the field's type. reset sets all five fields back to null.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class UploadVideoSetActivity$$ViewInjector {
  /**
   * source is the object the finder searches, and the string names the field in the error raised
   * when a view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.UploadVideoSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_back, "field 'title_left_back'");
    target.title_left_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_allowupload, "field 'rl_allowupload'");
    target.rl_allowupload = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_forbidupload, "field 'rl_forbidupload'");
    target.rl_forbidupload = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_allowupload, "field 'iv_allowupload'");
    target.iv_allowupload = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_forbidupload, "field 'iv_forbidupload'");
    target.iv_forbidupload = (ImageView) view;
  }

  /**
   * Drops all five view references so the activity no longer holds its views.
   */
  public static void reset(galronia.golf.app.ui.UploadVideoSetActivity target) {
    target.title_left_back = null;
    target.rl_allowupload = null;
    target.rl_forbidupload = null;
    target.iv_allowupload = null;
    target.iv_forbidupload = null;
  }
}
