/*
 * Shows one member's golf shot video with its author details above a pull-to-refresh grid of that
 * member's other videos, and plays the chosen video through a MediaPlayer drawn on a SurfaceView.
 * initData asks the server for the list and for the detail of the video passed in the intent. The
 * detail answer fills the header and builds a fresh player. When the surface appears, a network
 * address is copied to the external cache on a background thread while playback starts, and once
 * the copy is complete url points at the local file. Background threads report back by posting
 * message codes to mHandler, which starts playback, reports errors and moves the seek bar.
 */
package galronia.golf.app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import galronia.golf.app.bean.MyShotBean;
import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.RoundedImageView;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity{

	/**
	 * The generated injector assigns these fields directly by name, so they must stay non-private
	 * and their ids must exist in the layout.
	 */
	@InjectView(R.id.refresh_view) PullToRefreshLayout ptrl;
	@InjectView(R.id.content_view) PullableGridView gv;
    @InjectView(R.id.list_size0) TextView emptyView;
    
	@InjectView(R.id.video_detail_iv_userhead) RoundedImageView rivHead;
	@InjectView(R.id.video_detail_tv_usernick) TextView tvNick;
	@InjectView(R.id.video_detail_iv_usersex) ImageView ivSex;
	@InjectView(R.id.video_detail_tv_clubname) TextView tvClub;
	@InjectView(R.id.video_detail_tv_date) TextView tvDate;
	@InjectView(R.id.video_detail_iv_userzan) ImageView ivZan;
	@InjectView(R.id.video_detail_tv_renqi) TextView tvRenqi;
	@InjectView(R.id.video_detail_tv_zan) TextView tvZan;
	
	/**
	 * The video frames are drawn into this surface, and its holder callback starts caching and
	 * playback.
	 */
	@InjectView(R.id.video_detail_sv_videoplayer) SurfaceView sv ;
	@InjectView(R.id.video_detail_pb_progress) ProgressBar waitProgress;
	@InjectView(R.id.video_detail_sb_progress) SeekBar sb;
	@InjectView(R.id.video_detail_tv_playingtime) TextView tvPlayingTime;
	@InjectView(R.id.video_detail_tv_alltime) TextView tvAllTime;
	
	@InjectView(R.id.video_detail_frist_frame) ImageView ivFirstFrame;
	@InjectView(R.id.video_detail_play) ImageView ivPlay;
	
	/**
	 * initPlayerOther creates a new player for each detail answer, and item changes and onDestroy
	 * set it to null. Handlers check it for null because work posted earlier may arrive after
	 * that.
	 */
	private MediaPlayer mediaPlayer; 
	/**
	 * This is the address given to setDataSource. It first holds the server address of the video
	 * file, then the cached file path once CacheNetFileR has a full copy. The download thread
	 * writes it and the main thread reads it.
	 */
	private String url;
	/**
	 * Playback position in milliseconds to resume from. A value of 0 means start over, which makes
	 * playMediaMethod prepare the player anew.
	 */
	private int postSize = 0;
	/**
	 * Values of Message.what handled by mHandler.
	 */
	private static final int NETWORK_PARSE_ERROR = 0;
	private static final int VIDEO_FILE_ERROR = 1;
	private static final int VIDEO_STATE_BEGIN = 2;
	private static final int VIDEO_CACHE_FINISH = 3;
	private static final int VIDEO_UPDATE_SEEKBAR = 5;
	private UpdateSeekBarR updateSeekBarR;
	/**
	 * Keeps UpdateSeekBarR rescheduling itself. It is cleared on completion, on surface loss and
	 * when the player is gone.
	 */
	private boolean updatingSeekBar = true;

	private DisplayImageOptions options;
	/**
	 * Byte counts of the cached file: mediaLength is the expected full size and readSize is what
	 * has been written so far. Both are set to the file length when a cached or local file already
	 * exists.
	 */
	private long mediaLength = 0;
	private long readSize = 0;
	/**
	 * Set when the surface was destroyed while playing. A stopped player must be prepared again,
	 * so playMediaMethod then rebuilds playback at postSize instead of calling start.
	 */
	private boolean onDesktop = false;
	// The network address being cached now, or null.
	private volatile String caching;
	// One callback for every video: the holder keeps a callback once.
	private SurfaceHolderCallback surfaceHolderCallback = new SurfaceHolderCallback();

	
	@Override
	protected int getLayoutId() {
		return R.layout.video_detail;
	}

	/**
	 * Runs on each detail answer and builds url from the movie file name of videoDetail. Playback
	 * does not start here: it starts when the surface reports creation or when the play button is
	 * pressed.
	 */
	void initPlayerOther() {
		
		url = AppConfig.SERVER_VIDEO + videoDetail.getMovieFile();
		mediaPlayer = new MediaPlayer();
		updateSeekBarR = new UpdateSeekBarR();
		sv.getHolder().setKeepScreenOn(true);
		sv.getHolder().addCallback(surfaceHolderCallback);
		setPalyerListener();
	}
	
	@Override
	public void initView() {
		// bean is the video that opened the screen. initData reads its member id and number, so it
		// must be set before initData runs.
		bean = (ShotBean) this.getIntent().getSerializableExtra("bean");
		// Avatar and first-frame images show the default head picture while loading, for empty
		// addresses and on failure, and are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default).cacheInMemory(true) 
				.showImageForEmptyUri(R.drawable.head_default)
				.showImageOnFail(R.drawable.head_default)
				.cacheOnDisk(true).considerExifParams(true)
				.build(); 
		
		ivPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playMediaMethod();
			}
		});
		
		ptrl.setOnRefreshListener(new GridViewOnRefreshListener());
		// The adapter starts with no data, and the list answers fill it.
		adapter = new VideoDetailAdapter(null, VideoDetailActivity.this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The current player is released and cleared before the next detail request.
				// initPlayerOther creates a new one when that request answers, and the next play
				// prepares it from the start.
				if (mediaPlayer != null) {  
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
					sb.setProgress(0);
				} 
				postSize = 0;
				onDesktop = false;
				// Only a shot with a number is requested. Without one, the header keeps the
				// previous video while setPlaying still receives the chosen item.
				ShotBean shot = (ShotBean) adapter.getItem(position);
				if(shot != null && shot.getMyNo() != null){
					GalroNiaAPI.getMemberVideoDetail(shot.getMyNo(), getUserVideoDetailHandler);
				}
				adapter.setPlaying(shot);
			}
			
		});
		
		ivZan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A like request is sent only while the flag is "0". Any other value shows a toast
				// instead. Before the details have come there is nothing to like.
				if (videoDetail == null) {
					return;
				}
				if(videoDetail.getRecommFlag().equals("0")){
					//点赞
					GalroNiaAPI.getZanResult(VideoDetailActivity.this, videoDetail.getMyNo(), zanHandler);
				}else{
					AppContext.showToast("您已经赞过啦!");
				}
			}
		});
		
		rivHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (videoDetail != null) {
					UIHelper.showUserDetailActivity(VideoDetailActivity.this, videoDetail.getMemberId(), 1);
				}
			}
		});
		
		tvNick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (videoDetail != null) {
					UIHelper.showUserDetailActivity(VideoDetailActivity.this, videoDetail.getMemberId(), 1);
				}
			}
		});
	}

	
	/**
	 * On return code "000000" the icon and flag switch to liked, and the shown count becomes the
	 * detail's recomm plus one, so "12" shows 13. Other codes show the server description. Parse
	 * errors and network failures change nothing.
	 */
	AsyncHttpResponseHandler zanHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// 字符串转Json对象
			String result = new String(responseBody);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				if (obj.getString("returnCode").equals("000000")) {
					ivZan.setImageResource(R.drawable.zan_click);
					videoDetail.setRecommFlag("1");
					int num = Integer.parseInt(shotBean.getRecomm());
					num = num+1;
					tvZan.setText(num+"");
					//点赞成功
				}else{
					//点赞失败
					AppContext.showToast("点赞失败:"+obj.getString("description"));
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
		
	};
	
	@Override
	public void initData() {
		// Both requests go out at once, with pageIndex at 1. The list fills the grid, and the
		// detail fills the header and creates the player.
		GalroNiaAPI.getMemberVideoList(bean.getMemberId(), pageIndex, getUserVideoListHandler);
		GalroNiaAPI.getMemberVideoDetail(bean.getMyNo(), getUserVideoDetailHandler);

	}

    /**
     * A missing or empty list attaches emptyView, which the grid shows while it has no items.
     */
    AsyncHttpResponseHandler getUserVideoListHandler =  new AsyncHttpResponseHandler() {
     
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	String result = new String(responseBody);
        	Gson gson = new Gson();
        	MyShotBean msb = gson.fromJson(result, MyShotBean.class);
        	if(msb == null || (msb.getMyShots() == null || msb.getMyShots().size() <= 0)){
        		gv.setEmptyView(emptyView);
        	}else{
        		adapter.refresh(msb.getMyShots());
        	}
        }
        
         @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){

        }  
    };
    
	/**
	 * Used for pull-to-refresh: it replaces the grid contents with page 1 and passes 0 to
	 * refreshFinish on success or 1 on failure.
	 */
	AsyncHttpResponseHandler refreshHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			String result = new String(bytes);
			Gson gson = new Gson();
			MyShotBean msb = gson.fromJson(result, MyShotBean.class);
			if (null == msb || null == msb.getMyShots() || msb.getMyShots().size() <= 0) {
				gv.setEmptyView(emptyView);
			} else {
				adapter.refresh(msb.getMyShots());
			}
			ptrl.refreshFinish(0);
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			ptrl.refreshFinish(1);
		}
	};

	/**
	 * Appends the next page to the grid. An empty page shows a toast instead, and loadmoreFinish
	 * gets 0 on success or 1 on failure.
	 */
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			String result = new String(bytes);
			Gson gson = new Gson();
			MyShotBean msb = gson.fromJson(result, MyShotBean.class);
			if (msb == null || (msb.getMyShots() == null || msb.getMyShots().size() <= 0)) {
				AppContext.showToast("没有更多数据了！");
			} else {
				adapter.addDataAndRefresh(msb.getMyShots());
			}
			ptrl.loadmoreFinish(0);
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			ptrl.loadmoreFinish(1);
		}

	};
	int pageIndex = 1;
	ShotBean shotBean;
	ShotBean bean;
	ShotBean videoDetail;
	VideoDetailAdapter adapter;
	List<MyShotBean> sbList;
	
	
	/**
	 * Refresh resets pageIndex to 1. Load more increments it before asking, so successive pages
	 * for one member are 2, 3 and so on.
	 */
	class GridViewOnRefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			GalroNiaAPI.getMemberVideoList(bean.getMemberId(),pageIndex, refreshHandler);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex += 1;
			GalroNiaAPI.getMemberVideoList(bean.getMemberId(), pageIndex, loadMoreHandler);
		}
	}


	// 获取用户详情
	AsyncHttpResponseHandler getUserVideoDetailHandler = new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// 字符串转Json对象
			String result = new String(responseBody);
			Gson gson = new Gson();
			ShotBean sb = gson.fromJson(result, ShotBean.class);
			// videoDetail must be set before initPlayerOther because the video url is built from it.
			// The like and profile clicks also read videoDetail.
			videoDetail = sb;
			refreshUserInfo(sb);
			initPlayerOther();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
		
	};
	
	/**
	 * Fills the header from a detail and shows the first frame with the play button over it, and
	 * shotBean keeps the detail for the like count. Sex "M" picks the man icon and any other value
	 * the woman icon. Flag "0" picks the not-liked icon.
	 */
	public void refreshUserInfo(ShotBean sb){
		shotBean = sb;
		ivFirstFrame.setVisibility(ImageView.VISIBLE);
		ivPlay.setVisibility(ImageView.VISIBLE);
		ImageLoader.getInstance().displayImage(AppConfig.SERVER_VIDEO+sb.getImgFile(), ivFirstFrame, options);
		ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + sb.getMemberNickImg(), rivHead,options);
		tvNick.setText(sb.getMemberNick());
		tvClub.setText(sb.getCcName());
		tvDate.setText(sb.getRegDate());
		tvZan.setText(sb.getRecomm());
		tvRenqi.setText(sb.getHit());
		
		if(sb.getMemberSex().equals("M")){
			ivSex.setImageResource(R.drawable.man_);
		}else{
			ivSex.setImageResource(R.drawable.women_);
		}
		if(sb.getRecommFlag().equals("0")){
			ivZan.setImageResource(R.drawable.zan_unclick);
		}else{
			ivZan.setImageResource(R.drawable.zan_click);
		}
	}

	/**
	 * Prepares the player off the main thread because prepare blocks until the source is ready,
	 * with post as the start position in milliseconds. Any failure is reported as
	 * VIDEO_FILE_ERROR.
	 */
	class InitAndResetPlayer extends Thread { 
		int post =0;
		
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
		finish();
	}
	
	/**
	 * Copies the video into the cache directory, naming the file after the last path segment of
	 * the address, and resumes a partial copy with a byte range request from readSize.
	 */
	class CacheNetFileR implements Runnable{
		// The address this download is for; url changes when another video is picked meanwhile.
		private final String netUrl = url;

		@Override
		public void run() {
	 
	        FileOutputStream fos = null;
	        InputStream is = null;
	        try {
	        	boolean cacheNet = true; 
	            HttpURLConnection conn = (HttpURLConnection) new URL(netUrl).openConnection(); 
	            String cachePath = getExternalCacheDirVideo(VideoDetailActivity.this) + File.separator + netUrl.substring(netUrl.lastIndexOf("/") + 1);
	            File cacheFile = new File(cachePath);
	            // An existing file, even one of zero bytes, is treated as a partial copy.
	            if (cacheFile.exists()) {
	            	readSize = mediaLength = cacheFile.length();
	            	conn.setRequestProperty("User-Agent", "NetFox");
	            	conn.setRequestProperty("RANGE", "bytes=" + readSize + "-");
	               // When the whole length, which the server reports after the "/" of Content-Range,
	               // equals the bytes already cached, url is switched to the local file and no
	               // download happens (unless another video was picked meanwhile).
	               String range = conn.getHeaderField("Content-Range");
	               if(range != null && range.endsWith("/" + readSize) && netUrl.equals(url)){
	            	   url = cachePath;
	            	   cacheNet = false;
	               }
	            } else {
	            	// For a new file the parent directories are made, and the empty file is
	            	// created only when mkdirs reports creating them. Otherwise the
	            	// FileOutputStream below creates it in the existing directory.
	            	boolean isMkdirs = cacheFile.getParentFile().mkdirs();
	            	if(isMkdirs){
	            		cacheFile.createNewFile();
	            	}
	        	}
	            // Playback is asked to start before the copy, so it streams from the network
	            // address, or from the local file when the copy was already complete.
	            mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);  
	            if(cacheNet){
		            // Opened in append mode so new bytes follow the part already cached.
		            fos = new FileOutputStream(cacheFile, true);
		            is = conn.getInputStream();
		            mediaLength = conn.getContentLength();
		            if (-1 == mediaLength) {
		    			return;
		    		} 
		            // For example, with 1,000 bytes cached and 4,000 returned, mediaLength is
		            // 5,000. A response without a length returns above before any bytes are
		            // written.
		            mediaLength = readSize + mediaLength;
		            byte[] buf = new byte[4096];
		            int ch = -1;
		            while ((ch = is.read(buf)) != -1) {
		               try {
		                    fos.write(buf, 0, ch);
		                    readSize += ch; 
		                } catch (Exception e) {
		                    e.printStackTrace();
		                } 
		            }
		            // url points at the local copy only after the whole stream was read, and only
		            // while this video is still the one shown. The next initPlayer call then uses the
		            // file.
		            if (netUrl.equals(url)) {
		            	url = cachePath;
		            	mHandler.sendEmptyMessage(VIDEO_CACHE_FINISH);
		            }
	            } 
	        } catch (Exception e) { 
	            e.printStackTrace();  
	        } finally { 
	            // Clears caching only while it still names this address, so a newer download keeps
	            // its marker and surfaceCreated can start a fresh copy later.
	            if (netUrl.equals(caching)) {
	            	caching = null;
	            }
	            if (null != fos) {
	                try {
	                    fos.close();
	                } catch (IOException e) {
	                }
	            }
	            if (null != is) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                }
	            }
	        }
	    }
	}
	
	/**
	 * reset returns the player to the idle state so setDataSource may be called again. The
	 * prepared listener carries the position to seek to after start.
	 */
	void initPlayer(int postSize) throws Exception{
		mediaPlayer.reset();
		mediaPlayer.setDataSource(url);
		mediaPlayer.setDisplay(sv.getHolder());
		mediaPlayer.setOnPreparedListener(new MediaPlayerPrepareListener(postSize));
		mediaPlayer.prepare();
	}
	
	/**
	 * Created on the main thread, so every case runs there and may update views.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORK_PARSE_ERROR:
				AppContext.showToast("网络连接错误,不能完成播放!");
				waitProgress.setVisibility(ProgressBar.GONE);
				break;
			case VIDEO_FILE_ERROR:
				AppContext.showToast("视频文件错误,不能完成播放!");
				if (waitProgress != null) {  
					waitProgress.setVisibility(ProgressBar.GONE);
				}
				break;
			case VIDEO_STATE_BEGIN:
				// A download may answer after the screen was left or another video was picked.
				if (mediaPlayer != null) {
					playMediaMethod();
				}
				break;
			case VIDEO_CACHE_FINISH:
				if (mediaPlayer == null) {
					break;
				}
				AppContext.showToast("视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放!");
				// postSize records the current position before playMediaMethod runs with it.
				postSize = mediaPlayer.getCurrentPosition();
				playMediaMethod();
				break;
			case VIDEO_UPDATE_SEEKBAR:
				if (mediaPlayer == null) {
					updatingSeekBar = false;
					break;
				}
				// While paused, the bar and labels keep their values and the loop keeps
				// rescheduling.
				if (mediaPlayer.isPlaying()) {
					updatingSeekBar = true;
					int position = mediaPlayer.getCurrentPosition();
					int mMax = mediaPlayer.getDuration();
					
					tvPlayingTime.setText(formatLongToTimeStr(Long.valueOf(position)));
					tvAllTime.setText(formatLongToTimeStr(Long.valueOf(mMax)));
					
					int sMax = sb.getMax();
					// Maps milliseconds onto the bar: at 30,000 of 120,000 ms with a max of 100,
					// the progress is 25.
					sb.setProgress((position * sMax) / mMax);
				}
				break;
			}
		}
		
	};
	
	/**
	 * Each tick posts one update message and then reschedules itself on mHandler every 100 ms
	 * while updatingSeekBar is true. The first run may be on a plain thread, but later runs
	 * happen on the main thread.
	 */
	class UpdateSeekBarR implements Runnable{						

		@Override
		public void run() {
			mHandler.sendEmptyMessage(VIDEO_UPDATE_SEEKBAR);
			if (updatingSeekBar) {	
				mHandler.postDelayed(updateSeekBarR, 100);	
			}
		}
	}
	
	private class SurfaceHolderCallback implements SurfaceHolder.Callback{
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// A network url is cached on a background thread, which starts playback itself; while
			// that download still runs, playback only begins again. A local path plays only if the
			// file exists.
			if (URLUtil.isNetworkUrl(url)) {
				try{
					// caching still equal to url means the copy for this video is running, so no
					// second download starts.
					if (url.equals(caching)) {
						mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);
					} else {
						caching = url;
						new Thread(new CacheNetFileR()).start();
					}
				}catch (Exception e) {
					mHandler.sendEmptyMessage(NETWORK_PARSE_ERROR);
					e.printStackTrace();
				}
				
			} else {
		        File videoFile = new File(url);
		        if (videoFile.exists()) {
		        	readSize = mediaLength = videoFile.length();
		        	mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);  
				}
			} 
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// After stop the player needs a new prepare, so the position is saved and onDesktop
			// marks that playMediaMethod must rebuild playback.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				postSize = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
				updatingSeekBar = false; 
				waitProgress.setVisibility(ProgressBar.VISIBLE);
				onDesktop  = true;
			}
		}
	} 
	
	
	/**
	 * Starts playback once the player is prepared, seeks if a resume position was given, and
	 * starts the seek bar loop on a new thread. Hiding the first frame lets the video surface
	 * show.
	 */
	class MediaPlayerPrepareListener implements MediaPlayer.OnPreparedListener {

		int postSize;
		
		public MediaPlayerPrepareListener(int postSize) {
			this.postSize = postSize;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			waitProgress.setVisibility(ProgressBar.GONE);
			if (mediaPlayer != null) {
				mediaPlayer.start();
				if (postSize > 0) {
					mediaPlayer.seekTo(postSize);
				}
				new Thread(updateSeekBarR).start();
				ivFirstFrame.setVisibility(ImageView.GONE);
			}
		}
	}
	
	private void setPalyerListener(){
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});
		
		// On completion the loop stops, and postSize returns to 0 so the next play prepares the
		// player again from the start.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				updatingSeekBar = false;
				
				postSize = 0;
				ivPlay.setVisibility(ImageView.VISIBLE);
			}
		});
		
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek target is progress * duration / max. For example, 50 of 100 on a
				// 200,000 ms clip seeks to 100,000 ms. While another video's details are awaited
				// there is no player.
				if (mediaPlayer == null) {
					return;
				}
				int position = sb.getProgress() * mediaPlayer.getDuration() / sb.getMax();
				mediaPlayer.seekTo(position);  
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
		});
		
		// Tapping the video pauses it and stores the position, so the play button resumes with
		// start. Tapping while not playing only restarts the seek bar loop.
		sv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					ivPlay.setVisibility(ImageView.VISIBLE);
					mediaPlayer.pause();
					postSize = mediaPlayer.getCurrentPosition();
				} else {
					new Thread(updateSeekBarR).start();
				}
			}
		});
	}
	
	/**
	 * Turns milliseconds into hh:mm:ss and drops the millisecond remainder: 3,725,000 ms gives
	 * 3725 s, then 62 min 5 s, then 1 h 2 min, so "01:02:05".
	 */
	private static String formatLongToTimeStr(Long l) {  
	    int hour = 0;  
	    int minute = 0;  
	    int second = l.intValue() / 1000;  
	    if (second >= 60) {  
	        minute = second / 60;          
	        second = second % 60;  
	    }  
	    if (minute >= 60) {  
	        hour = minute / 60;  
	        minute = minute % 60;  
	    }  
	    return (getTwoLength(hour) + ":" + getTwoLength(minute) + ":" + getTwoLength(second));  
	}   
	  
	/**
	 * Pads a single digit with a leading zero: 7 gives "07", while 12 stays "12".
	 */
	private static String getTwoLength(final int data) { 
	    return data < 10 ? "0" + data : "" + data;  
	} 

	/**
	 * Three cases. A resume after the surface was lost prepares again at postSize on a worker
	 * thread. A paused player with a position only calls start. With no position or no url, the
	 * player is prepared from 0.
	 */
	private void playMediaMethod() {
		updatingSeekBar = true;
		ivPlay.setVisibility(ImageView.GONE);
		
		if(postSize > 0 && null != url){
			//从桌面回来但是已经被销毁
			if(onDesktop){ 
				int sMax = sb.getMax();
				// Read before the worker thread below resets the player.
				int mMax = mediaPlayer.getDuration();
				new InitAndResetPlayer(postSize).start();
				// Example: a postSize of 60,000 ms of 240,000 with a max of 100 sets the progress
				// to 25.
				sb.setProgress((postSize * sMax) / mMax); 
				waitProgress.setVisibility(ProgressBar.GONE);
				onDesktop = false;
			}else if(null != mediaPlayer){
				mediaPlayer.start();
			}
		}else{
			new InitAndResetPlayer(0).start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped and released after the base class cleanup, and cleared so later
		// messages skip their work.
		if (mediaPlayer != null) {  
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		System.gc();
	}
	/**
	 * 获取Video缓存路径
	 */
    private File getExternalCacheDirVideo(Context context) {
    	
        // Builds <external storage>/Android/data/<package>/cache/video by hand and returns null
        // when the directories cannot be made.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(new File(dataDir, context.getPackageName()), "cache"), "video");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {  
            	appCacheDir = null;
            }
            
        }
        return appCacheDir;
    }

	@Override
	protected int getActionBarTitle() {
		return R.string.main_title_video;
	}

}
