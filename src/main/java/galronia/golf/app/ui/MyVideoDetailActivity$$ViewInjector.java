/*
 * Binds the activity's view fields to its inflated layout and clears them again. inject looks up
 * each view by resource id in source, casts it and stores it in the same-named field. reset nulls
 * every field that inject set.
 */
package galronia.golf.app.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.RoundedImageView;

public class MyVideoDetailActivity$$ViewInjector {
  /**
   * Runs once per layout, before any field is read. findRequiredView fails if an id is absent from
   * source, and the quoted field name identifies which lookup failed. Each cast must match the
   * widget type declared in the layout, or a ClassCastException is thrown at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.MyVideoDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_detail_iv_userhead, "field 'rivHead'");
    target.rivHead = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.video_detail_tv_usernick, "field 'tvNick'");
    target.tvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_detail_iv_usersex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.video_detail_tv_clubname, "field 'tvClub'");
    target.tvClub = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_detail_tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_detail_iv_userzan, "field 'ivZan'");
    target.ivZan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.video_detail_tv_renqi, "field 'tvRenqi'");
    target.tvRenqi = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_detail_tv_zan, "field 'tvZan'");
    target.tvZan = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_detail_sv_videoplayer, "field 'sv'");
    target.sv = (SurfaceView) view;
    view = finder.findRequiredView(source, R.id.video_detail_pb_progress, "field 'waitProgress'");
    target.waitProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.video_detail_sb_progress, "field 'sb'");
    target.sb = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.video_detail_tv_playingtime, "field 'tvPlayingTime'");
    target.tvPlayingTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_detail_tv_alltime, "field 'tvAllTime'");
    target.tvAllTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_detail_frist_frame, "field 'ivFirstFrame'");
    target.ivFirstFrame = (ImageView) view;
    view = finder.findRequiredView(source, R.id.video_detail_play, "field 'ivPlay'");
    target.ivPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_permission, "field 'tv_permission'");
    target.tv_permission = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_permission, "field 'rl_permission'");
    target.rl_permission = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'bt_delete'");
    target.bt_delete = (Button) view;
  }

  /**
   * Nulls all 18 fields that inject assigns, in the same order, so the activity holds no views
   * after unbinding. Any field added to inject needs a matching line here.
   */
  public static void reset(galronia.golf.app.ui.MyVideoDetailActivity target) {
    target.rivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvClub = null;
    target.tvDate = null;
    target.ivZan = null;
    target.tvRenqi = null;
    target.tvZan = null;
    target.sv = null;
    target.waitProgress = null;
    target.sb = null;
    target.tvPlayingTime = null;
    target.tvAllTime = null;
    target.ivFirstFrame = null;
    target.ivPlay = null;
    target.tv_permission = null;
    target.rl_permission = null;
    target.bt_delete = null;
  }
}
