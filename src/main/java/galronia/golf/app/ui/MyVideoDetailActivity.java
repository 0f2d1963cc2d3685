/*
 * Shows one of the user's own videos with its owner, course, date, like and view counts and public
 * or private state, and plays it on a SurfaceView while caching the network file locally. The
 * detail response fills the views and then initPlayerOther creates the url, player and surface
 * callback, so playback fields exist only after it arrives. Surface creation starts a download
 * thread that appends to a cache file and finally points url at it. Playback is prepared on worker
 * threads, and results come back through mHandler, which also paces the 100 ms seek-bar polling.
 */
package galronia.golf.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.VideoDetailAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.MineSetInfoBean;
import galronia.golf.app.bean.MyShotBean;
import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoDetailActivity extends BaseActivity{
    @InjectView(R.id.video_detail_iv_userhead) RoundedImageView rivHead;//用户头像
    @InjectView(R.id.video_detail_tv_usernick) TextView tvNick;//用户昵称
    @InjectView(R.id.video_detail_iv_usersex) ImageView ivSex;//用户性别
    @InjectView(R.id.video_detail_tv_clubname) TextView tvClub;//用户球场名

    @InjectView(R.id.video_detail_tv_date) TextView tvDate;//拍摄时间
    @InjectView(R.id.video_detail_iv_userzan) ImageView ivZan;
    @InjectView(R.id.video_detail_tv_renqi) TextView tvRenqi;//用户上传被观看人气
    @InjectView(R.id.video_detail_tv_zan) TextView tvZan;//用户的点在

    @InjectView(R.id.video_detail_sv_videoplayer) SurfaceView sv;//播放视频的控件
    @InjectView(R.id.video_detail_pb_progress)  ProgressBar waitProgress;
    @InjectView(R.id.video_detail_sb_progress) SeekBar sb;

    @InjectView(R.id.video_detail_tv_playingtime) TextView tvPlayingTime;//播放时间
    @InjectView(R.id.video_detail_tv_alltime) TextView tvAllTime;//视频总的长度
    @InjectView(R.id.video_detail_frist_frame) ImageView ivFirstFrame;//第一帧图片
    @InjectView(R.id.video_detail_play) ImageView ivPlay;//播放按钮
    @InjectView(R.id.tv_permission)TextView tv_permission;
    @InjectView(R.id.rl_permission)RelativeLayout rl_permission;
    @InjectView(R.id.bt_delete)Button bt_delete;
    /**
     * Playback position in milliseconds to resume from. Zero means playback has not started or has
     * just completed, which makes playMediaMethod prepare from the beginning.
     */
    private int postSize = 0;
    private static final int NETWORK_PARSE_ERROR = 0;
    private static final int VIDEO_FILE_ERROR = 1;
    private static final int VIDEO_STATE_BEGIN = 2;
    private static final int VIDEO_CACHE_FINISH = 3;
    private static final int VIDEO_UPDATE_SEEKBAR = 5;
    /**
     * Read by UpdateSeekBarR to decide whether to schedule its next run. It is cleared on
     * completion, on surface loss and when the player is null.
     */
    private boolean updatingSeekBar = true; //标记退出线程
    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * Total byte length of the video (cached part plus remaining download), or the local file
     * size. readSize counts bytes already on disk.
     */
    private long mediaLength = 0;
    private long readSize = 0;
    /**
     * Set when the surface is destroyed during playback, because the player was stopped and must
     * be prepared again rather than simply restarted.
     */
    private boolean onDesktop = false;
    /**
     * The network address being cached now, or null.
     */
    private volatile String caching;
    private String myNo;
    private DisplayImageOptions options;
    int pageIndex = 1;
    private UpdateSeekBarR updateSeekBarR;
 int movieDisplayYN;
    private View parentView;
    PopupWindow pop;
    LinearLayout ll_popup;
    List<MyShotBean> sbList;
    VideoDetailAdapter adapter;
    ShotBean bean;
    ShotBean shotBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myvideodetails;
    }
    /**
     * Must run only after videoDetail is set, since url is built from its movie file. Registering
     * the surface callback here means the download and local-file check start only once both the
     * surface and the url exist.
     */
    void initPlayerOther() {
        url = AppConfig.SERVER_VIDEO + videoDetail.getMovieFile();
        mediaPlayer = new MediaPlayer();
        updateSeekBarR = new UpdateSeekBarR();
        sv.getHolder().setKeepScreenOn(true);
        sv.getHolder().addCallback(new SurfaceHolderCallback());
        setPalyerListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the permission screen started from rl_permission, and result 0 carries
        // its choice in the "isOpen" extra. Any value other than "公开" is shown as private.
        if (requestCode == 0 && resultCode==0) {
           if(data!=null){
                if(data.getStringExtra("isOpen").equals("公开")){
                    tv_permission.setText("公开");
                    return ;
                }else {
                    tv_permission.setText("私密");
                    return ;
                }
           }
        }
    }

    @Override
    public void initView() {
        // A separate inflation of the same layout, used only as the anchor view for showing the
        // delete popup.
        parentView = View.inflate(MyVideoDetailActivity.this, getLayoutId(), null);
        pop = new PopupWindow(MyVideoDetailActivity.this);
        View view = getLayoutInflater().inflate(R.layout.logoutpopupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable and outside-touchable lets a tap outside the popup dismiss
        // it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);


        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);


        bt_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });


        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                // Deletes the video numbered myNo, wrapped in parentheses. For example, myNo "123"
                // is sent as "(123)". deleteVideoHandler finishes the screen only when the server
                // returns "000000".
                GalroNiaAPI.setMyShotDelete(MyVideoDetailActivity.this,"("+myNo+")",deleteVideoHandler);
            }
        });


rl_permission.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(MyVideoDetailActivity.this,MyVideoPermissionSettingActivity.class);
        // Passes the label currently shown, so the permission screen starts from the same public
        // or private state; onActivityResult reads the choice back.
        intent.putExtra("isOpen",tv_permission.getText().toString().trim());
        intent.putExtra("myNo",myNo);
        startActivityForResult(intent,0);
    }
});

 bt_delete.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         ll_popup.startAnimation(AnimationUtils.loadAnimation(MyVideoDetailActivity.this,
                 R.anim.activity_translate_in));
         pop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
     }
 });

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("视频播放调用了!!!");
                playMediaMethod();
            }
        });

        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the details have come there is nothing to like.
                if (videoDetail == null) {
                    return;
                }
                // recommFlag "0" means not yet liked. After a successful like, zanHandler sets it
                // to "1", so a second tap only shows the toast.
                String recommFlag = videoDetail.getRecommFlag();
                if (recommFlag.equals("0")) {
                    GalroNiaAPI.getZanResult(MyVideoDetailActivity.this, videoDetail.getMyNo(), zanHandler);
                } else {
                    AppContext.showToast("您已经赞过啦!");
                }
            }
        });

        rivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetail != null) {
                    UIHelper.showUserDetailActivity(MyVideoDetailActivity.this,videoDetail.getMemberId(),1);
                }
            }
        });
    }

    @Override
    public void initData() {
    // The settings and detail requests run independently. Only the detail response drives the
    // views and the player, while the settings response only stores movieDisplayYN.
    GalroNiaAPI.getMineSetInfo(mineSetInfoHandler);
        // myNo must come from the launching intent. It keys the detail request here and the delete
        // and permission actions later.
        myNo = getIntent().getStringExtra("myNo");
        System.out.println("myNo:" + myNo);
        GalroNiaAPI.getMemberVideoDetail(myNo, getUserVideoDetailHandler);
    }

    /**
     * Keeps sb as shotBean so zanHandler can read its like count later. It shows the first-frame
     * image and play button until playback starts. Open state "Y" maps to public and sex "M" to
     * the male icon; every other value takes the other branch.
     */
    public void  refreshUserInfo(ShotBean sb){
        shotBean=sb;
        ivFirstFrame.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(AppConfig.SERVER_VIDEO + sb.getImgFile(), ivFirstFrame, options);
        ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + sb.getMemberNickImg(), rivHead, options);
        tvNick.setText(sb.getMemberNick());
        tvClub.setText(sb.getCcName());
        tvDate.setText(sb.getRegDate());

        tvZan.setText(sb.getRecomm());
        tvRenqi.setText(sb.getHit());

if (sb.getOpenYN().equals("Y")){
    tv_permission.setText("公开");
}else {
    tv_permission.setText("私密");
}
        String memberSex = sb.getMemberSex();
        if (memberSex.equals("M")) {
            ivSex.setImageResource(R.drawable.man_);
        } else {
            ivSex.setImageResource(R.drawable.women_);
        }

        String recommFlag = sb.getRecommFlag();//0:未赞,1:已赞
        if (recommFlag.equals("0")) {
            ivZan.setImageResource(R.drawable.zan_unclick);
        } else {
            ivZan.setImageResource(R.drawable.zan_click);
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        hideWaitDialog();
        MyVideoDetailActivity.this.finish();
    }

    /**
     * Wraps initPlayer on its own thread because prepare blocks until the source is ready. Any
     * failure, such as an unreachable url, is reported as VIDEO_FILE_ERROR on mHandler.
     */
    class InitAndResetPlayer extends Thread {
        int post = 0;
        public InitAndResetPlayer(int post) {
            this.post = post;
        }
        @Override
        public void run() {
            try {
                initPlayer(post);
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(VIDEO_FILE_ERROR);
            }
            super.run();
        }
    }

    void initPlayer(int postSize) throws Exception {
        // reset returns the player to its idle state, so the same instance can be given a new data
        // source (network or cached file) and a new resume position each time.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        mediaPlayer.setDisplay(sv.getHolder());
        // The listener carries the resume position, because seeking is only possible once
        // preparation has finished.
        mediaPlayer.setOnPreparedListener(new MediaPlayerPrepareListener(postSize));
        mediaPlayer.prepare();
    }

    /**
     * Created on the activity's thread, so every case runs there and may touch views. Worker
     * threads and UpdateSeekBarR communicate with the UI only through these messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORK_PARSE_ERROR:
                    AppContext.showToast("网络连接错误,不能完成播放!");
                    waitProgress.setVisibility(View.GONE);
                    break;
                case VIDEO_FILE_ERROR:
                    AppContext.showToast("视频文件错误,不能完成播放!");
                    if (waitProgress != null) {
                        waitProgress.setVisibility(View.GONE);
                    }
                    break;
                case VIDEO_CACHE_FINISH:
                    // The download may end after the screen was left and its player released.
                    if (mediaPlayer == null) {
                        break;
                    }
                    AppContext.showToast("视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放!");
                    // Keeps the current position so playback continues from the same point. With
                    // postSize above zero and onDesktop false, playMediaMethod calls start on the
                    // current player. If postSize is zero, the next prepare uses url, which now
                    // names the local file.
                    postSize = mediaPlayer.getCurrentPosition();
                    System.out.println("视频播放调用了___");
                    playMediaMethod();
                    break;
                case VIDEO_UPDATE_SEEKBAR:
                    if (mediaPlayer == null) {
                        updatingSeekBar = false;
                        break;
                    } else {

                        // Views update only while playing. A paused player leaves the bar and
                        // times where they were, but the chain of polls goes on while
                        // updatingSeekBar stays true.
                        if (mediaPlayer.isPlaying()) {
                            updatingSeekBar = true;
                            int position = mediaPlayer.getCurrentPosition();
                            int mMax = mediaPlayer.getDuration();
                            tvPlayingTime.setText(formatLongToTimeStr(Long.valueOf(position)));
                            tvAllTime.setText(formatLongToTimeStr(Long.valueOf(mMax)));
                            int sMax = sb.getMax();

                            // Scales milliseconds to the bar's range. For example, position 30000
                            // with duration 120000 and max 100 gives 3000000 / 120000 = 25. The
                            // product stays within int while position times max is below 2^31,
                            // about 5.9 hours at max 100.
                            sb.setProgress(((position * sMax) / mMax));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Ties caching to the surface's lifetime. Creation starts the download or records the local
     * file, and destruction stops playback and remembers where it was.
     */
    private class SurfaceHolderCallback implements SurfaceHolder.Callback {
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
        }

        public void surfaceCreated(SurfaceHolder holder) {
            // A network url starts the caching download. Any other url is treated as a path on
            // this device.
            if (URLUtil.isNetworkUrl(url)) {
                try {
                    // While the download still runs, a second one would append to the same file.
                    if (url.equals(caching)) {
                        mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);
                    } else {
                        caching = url;
                        new Thread(new CacheNetFileR()).start();
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(NETWORK_PARSE_ERROR);
                    e.printStackTrace();
                }
            } else {//本地文件，记录文件长度
                // A local path counts as fully read, so mediaLength and readSize both take the
                // file size. A missing file sends no message.
                File videoFile = new File(url);
                if (videoFile.exists()) {
                    mediaLength = videoFile.length();
                    readSize = mediaLength;
                    mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);
                }
            }
        }

        /**
         * Only a playing player is stopped. A paused one keeps its position in postSize from the
         * tap handler that paused it.
         */
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {

                if (mediaPlayer.isPlaying()) {
                    postSize = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                    updatingSeekBar = false; // 停止播放时，关闭线程

                    waitProgress.setVisibility(View.VISIBLE);
                    // A stopped MediaPlayer cannot be started again without preparing, so this
                    // flag sends the next playMediaMethod call through InitAndResetPlayer with the
                    // saved position.
                    onDesktop = true;
                }
            }
        }
    }

    /**
     * Downloads url into a cache file named after the url's last path segment. If part of the file
     * exists, it asks for only the remaining bytes and appends them. caching is cleared in finally
     * whatever the outcome.
     */
    class CacheNetFileR implements Runnable {
        public void run() {
            boolean isNeedCache = true;
            FileOutputStream out = null;
            InputStream is = null;
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(url)).openConnection();
                // The cache file name is the text after the last "/". For example,
                // ".../movie/abc.mp4" is cached as video/abc.mp4 under the app's external cache
                // folder.
                String file = getExternalCacheDirVideo(MyVideoDetailActivity.this) + File.separator + url.substring(url.lastIndexOf("/") + 1);
                File cacheFile = new File(file);
                if (cacheFile.exists()) {
                    mediaLength = cacheFile.length();
                    readSize = mediaLength;
                    httpConnection.setRequestProperty("User-Agent", "NetFox");
                    // Asks the server to start at the first byte not yet cached. For example, with
                    // 300000 bytes on disk it requests "bytes=300000-".
                    httpConnection.setRequestProperty("RANGE", "bytes=" + readSize + "-");
                    //普通请求readSize = 0,httpConnection.getContentLength() =  　读到的最大字节数（总长度）
                    //断点续传。
                    String range = httpConnection.getHeaderField("Content-Range");
                    // Example: with 1048576 bytes cached, a Content-Range ending in "/1048576"
                    // means the file is whole, so no download happens.
                    if (range != null && range.endsWith("/" + readSize)) {
                        // Reached when the whole length, which the server reports after the "/" of
                        // Content-Range, equals the cached byte count. Playback then uses the local
                        // path and nothing is downloaded.
                        url = file;
                        isNeedCache = false;
                    }
                } else {
                    // A missing cache file gets its parent folders created first. Opening the
                    // output stream below creates the file if it is still absent.
                    boolean isMkdirs = cacheFile.getParentFile().mkdirs();
                    if (isMkdirs) {
                        cacheFile.createNewFile();
                    }
                }
                mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);
                if (!isNeedCache)
                    return;
                // Append mode writes new bytes after those already cached, matching the range
                // requested above.
                out = new FileOutputStream(cacheFile, true);
                is = httpConnection.getInputStream();
                // The content length covers only the bytes still to come, so the cached count is
                // added back to get the full size. For example, 300000 cached plus 700000 reported
                // gives 1000000. An unknown length (-1) ends the download without writing.
                mediaLength = httpConnection.getContentLength();
                if (-1 != mediaLength) {//实际长度
                    mediaLength += readSize;
                } else {
                    return;
                }
                byte[] buf = new byte[4096];
                int size = 0;
                // Copies in 4096-byte chunks. A failed write is printed and skipped, so readSize
                // counts only bytes actually written.
                while ((size = is.read(buf)) != -1) {
                    try {
                        out.write(buf, 0, size);
                        readSize += size;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Set only after the stream is exhausted, so later prepares read the complete
                // local file. VIDEO_CACHE_FINISH then lets the handler act on the change.
                url = file;
                mHandler.sendEmptyMessage(VIDEO_CACHE_FINISH);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Clearing this lets a later surfaceCreated for the same url start a fresh
                // download, whether this one finished or failed.
                caching = null;
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }

    /**
     * Requires mediaPlayer to exist, so it runs from initPlayerOther after the player is created.
     * The seek-bar and surface handlers both use that player directly.
     */
    private void setPalyerListener() {
        mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });

        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Completion ends polling and resets the resume point, so the next tap on the play
                // button prepares again from the beginning.
                updatingSeekBar = false;
                postSize = 0;
                ivPlay.setVisibility(View.VISIBLE);
            }
        });
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar back to milliseconds, the inverse of the handler's scaling. For
                // example, progress 25 of 100 on a 120000 ms video seeks to 30000.
                int value = seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax();
                mediaPlayer.seekTo(value);
            }
        });
        sv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap while playing pauses and saves the position, then shows the play button to
                // resume. A tap while not playing only restarts seek-bar polling.
                if (mediaPlayer.isPlaying()) {
                    ivPlay.setVisibility(View.VISIBLE);
                    mediaPlayer.pause();
                    postSize = mediaPlayer.getCurrentPosition();
                } else {
                    // The runnable's first run happens on this new thread, but it only sends a
                    // message and posts its next run to mHandler, so later runs happen on the
                    // handler's thread.
                    new Thread(updateSeekBarR).start();
                }
            }
        });
    }

    /**
     * 格式化时间的方法
     */
    private static String formatLongToTimeStr(Long l) {
        // Converts milliseconds to "hh:mm:ss" by integer division. For example, 3725000 ms gives
        // 3725 s, then 62 min 5 s, then 1 h 2 min, giving "01:02:05".
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue() / 1000;
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (getTwoLength(hour) + ":" + getTwoLength(minute) + ":" + getTwoLength(second));
    }

    /**
     * Pads values under 10 with one leading zero. For example, 7 becomes "07" and 42 stays "42".
     */
    private static String getTwoLength(final int data) {
        return data < 10 ? "0" + data : "" + data;
    }

    /**
     * Holds the resume position for one prepare, so each InitAndResetPlayer run seeks to the value
     * it was started with rather than a later postSize.
     */
    class MediaPlayerPrepareListener implements OnPreparedListener {
        int postSize;
        public MediaPlayerPrepareListener(int postSize) {
            this.postSize = postSize;
        }
        public void onPrepared(MediaPlayer mp) {
            //取消一直在旋转的焦点
            //　这里确保prepare完毕后做的事
            waitProgress.setVisibility(View.GONE);
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // A position of zero starts from the beginning. Any other value, saved when
                // paused, stopped or switched to the cache, is applied after start.
                if (postSize > 0)  //说明有暂停过
                {
                    mediaPlayer.seekTo(postSize);
                }
                new Thread(updateSeekBarR).start();
                ivFirstFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses among three paths. A fresh start prepares from zero on a worker thread. After
     * surface loss, it prepares again at the saved position. After a pause, it just resumes the
     * current player.
     */
    private void playMediaMethod() {
        updatingSeekBar = true;

        ivPlay.setVisibility(View.GONE);
        //是从暂停状态恢复播放
        if (postSize > 0 && url != null) {
            if (onDesktop) {
                // Presets the seek bar to the saved position while preparing runs, using the same
                // scaling as the update loop. The duration is read before the worker thread below
                // resets the player.
                int sMax = sb.getMax();
                // Reading the duration here, before the worker thread below resets the player,
                // uses the length of the previously prepared source.
                int mMax = mediaPlayer.getDuration();
                new InitAndResetPlayer(postSize).start();
                sb.setProgress(((postSize * sMax) / mMax));
                waitProgress.setVisibility(View.GONE);
                onDesktop = false;
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }
        //第一次播放
        else {
            // Also taken whenever postSize is zero, including after completion, so replaying
            // always re-prepares from the start.
            new InitAndResetPlayer(0).start();
        }
    }

    /**
     * Polls playback every 100 ms through mHandler while updatingSeekBar is true. Clearing
     * updatingSeekBar on completion, on surface loss or when the player is null ends the chain
     * after the next message.
     */
    class UpdateSeekBarR implements Runnable //更新进度条
    {
        public void run() {
            mHandler.sendEmptyMessage(VIDEO_UPDATE_SEEKBAR);
            if (updatingSeekBar) {
                //每隔100毫秒发送message
                mHandler.postDelayed(updateSeekBarR, 100);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }

    /**
     * Builds <external storage>/Android/data/<package>/cache/video and creates it if absent. It
     * returns null when the folders cannot be made.
     */
    private File getExternalCacheDirVideo(Context context) {
        File dataDir = new File(
                new File(Environment.getExternalStorageDirectory(), "Android"),
                "data");
        File appCacheDir = new File(
                new File(new File(dataDir, context.getPackageName()), "cache"),
                "video");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                appCacheDir = null;
            }
        }
        return appCacheDir;
    }

    ShotBean videoDetail;//用户视频详情实体
    /**
     * On returnCode "000000" the screen finishes with result 0 and its launching intent, so the
     * caller can react. Other codes only show a failure toast, and unparsable bodies are printed.
     */
    AsyncHttpResponseHandler deleteVideoHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String responseString = new String(responseBody);
            try {
                JSONObject jsonObject=new JSONObject(responseString);
                if(jsonObject.getString("returnCode").equals("000000")){
                    ToastUtil.showMessage("删除成功");
                    setResult(0,getIntent());
                    finish();
                }else {
                    ToastUtil.showMessage("删除失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    AsyncHttpResponseHandler zanHandler = new AsyncHttpResponseHandler() {//获取用户点赞结果
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result = new String(bytes);
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getString("returnCode").equals("000000")) {
                    // On success the icon and videoDetail's flag both change, so later taps show
                    // the already-liked toast. The count shown is shotBean's count plus one, for
                    // example "7" becomes 8. Any parse error leaves the views unchanged.
                    ivZan.setImageResource(R.drawable.zan_click);
                    videoDetail.setRecommFlag("1");
                    String zanNum = shotBean.getRecomm();
                    int num = Integer.parseInt(zanNum);
                    num += 1;
                    tvZan.setText(num + "");
                } else {
                    AppContext.showToast("点赞失败:" + obj.getString("description"));
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    AsyncHttpResponseHandler getUserVideoDetailHandler = new AsyncHttpResponseHandler() {//获取用户详情视频的结果
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result = new String(bytes);
            System.out.println("用户视频详情：" + result);
            Gson gson = new Gson();
            // videoDetail is assigned before refreshUserInfo and initPlayerOther run, and both
            // depend on it. The like and head-image taps stay inactive while it is null.
            videoDetail = gson.fromJson(result, ShotBean.class);
            refreshUserInfo(videoDetail);
            // Order matters here. videoDetail must be set before initPlayerOther, which builds url
            // from its movie file, then creates the player and registers the surface callback.
            initPlayerOther();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };
    /**
     * Stores movieDisplayYN only when returnCode is "000000" and the body parses into
     * MineSetInfoBean. Other codes show an error toast, and a malformed body is printed.
     */
    AsyncHttpResponseHandler mineSetInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String responseString = new String(responseBody);
            Gson gson = new Gson();
            System.out.println("我的设置信息：" + responseString);
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String returnCode = jsonObject.getString("returnCode");
                if(returnCode.equals("000000")) {
                    MineSetInfoBean mineSetInfoBean = gson.fromJson(responseString, MineSetInfoBean.class);
                    if(mineSetInfoBean!=null) {
                          movieDisplayYN = mineSetInfoBean.getMovieDisplayYN();
                    }
                }else{
                    ToastUtil.showMessage("请求数据错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };


    @Override
    protected int getActionBarTitle() {
        return R.string.video_details;
    }
}
