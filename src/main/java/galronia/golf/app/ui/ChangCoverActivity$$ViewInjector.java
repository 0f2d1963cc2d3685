/*
 * Binds the three cover-source rows (album, camera, recommended) of the change-cover screen by id,
 * with findRequiredView so a missing row fails immediately. reset nulls all three fields.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class ChangCoverActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangCoverActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_cover_alubm, "field 'btnAlbum'");
    target.btnAlbum = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.change_cover_camera, "field 'btnCamera'");
    target.btnCamera = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.change_cover_tj, "field 'btnRecommend'");
    target.btnRecommend = (RelativeLayout) view;
  }

  /**
   * Sets all three bound rows to null.
   */
  public static void reset(ChangCoverActivity target) {
    target.btnAlbum = null;
    target.btnCamera = null;
    target.btnRecommend = null;
  }
}
