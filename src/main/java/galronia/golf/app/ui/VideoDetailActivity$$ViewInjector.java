package galronia.golf.app.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.RoundedImageView;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableGridView;

/** 
 * Field binding for {@link VideoDetailActivity}.
 * 
 */
public class VideoDetailActivity$$ViewInjector {  
    /** 
     * Binds the views in the specified {@link VideoDetailActivity} to the fields.
     * The view hierarchy is searched from the {@code source} object. It can either be an
     * {@link Activity}, or a {@link View}.
     * 
     * @param target the activity where the views in the corresponding layout exist
     * @param source the view hierarchy root to bind from.
     */  
    public static void inject(ButterKnife.Finder finder, VideoDetailActivity target, Object source) {
        // Every view is required. findRequiredView throws when an id is absent from the layout,
        // naming the field in the message.
        View view;
        //field 'ptrl' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
        // Each cast must match the field's declared type. If a layout view of another class uses
        // the same id, binding fails here with a ClassCastException.
        target.ptrl = (PullToRefreshLayout) view;
        //field 'gv' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.content_view, "field 'gv'");
        target.gv = (PullableGridView) view;
        //field 'emptyView' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
        target.emptyView = (TextView) view;
        //field 'rivHead' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_iv_userhead, "field 'rivHead'");
        target.rivHead = (RoundedImageView) view;
        //field 'tvNick' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_tv_usernick, "field 'tvNick'");
        target.tvNick = (TextView) view;
        //field 'ivSex' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_iv_usersex, "field 'ivSex'");
        target.ivSex = (ImageView) view;
        //field 'tvClub' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_tv_clubname, "field 'tvClub'");
        target.tvClub = (TextView) view;
        //field 'tvDate' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_tv_date, "field 'tvDate'");
        target.tvDate = (TextView) view;
        //field 'ivZan' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_iv_userzan, "field 'ivZan'");
        target.ivZan = (ImageView) view;
        //field 'tvRenqi' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_tv_renqi, "field 'tvRenqi'");
        target.tvRenqi = (TextView) view;
        //field 'tvZan' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_tv_zan, "field 'tvZan'");
        target.tvZan = (TextView) view;
        //field 'sv' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_sv_videoplayer, "field 'sv'");
        target.sv = (SurfaceView) view;
        //field 'waitProgress' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_pb_progress, "field 'waitProgress'");
        target.waitProgress = (ProgressBar) view;
        //field 'sb' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_sb_progress, "field 'sb'");
        target.sb = (SeekBar) view;
        //field 'tvPlayingTime' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_tv_playingtime, "field 'tvPlayingTime'");
        target.tvPlayingTime = (TextView) view;
        //field 'tvAllTime' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_tv_alltime, "field 'tvAllTime'");
        target.tvAllTime = (TextView) view;
        //field 'ivFirstFrame' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_frist_frame, "field 'ivFirstFrame'");
        target.ivFirstFrame = (ImageView) view;
        //field 'ivPlay' in class 'VideoDetailActivity'
        view = finder.findRequiredView(source, R.id.video_detail_play, "field 'ivPlay'");
        target.ivPlay = (ImageView) view;
    }  

    /** Resets all bound fields to null. */
    public static void reset(VideoDetailActivity target) {
       // reset clears every bound view. Code that runs after it, such as pending handler messages
       // or worker threads, will see null fields.
       target.ptrl = null;
       target.gv = null;
       target.emptyView = null;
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
    }  
}
