/*
 * Shows a paged feed of dynamics under a header holding the user's cover and avatar, lets the user
 * comment on an item through a footer input panel, and uploads a newly chosen cover. onCreateView
 * injects the views, then initView builds the header, footer and list, and initData fills the
 * header and starts the first load. loadData sends the member id plus an optional beforeDynamicId
 * cursor. The refresh, load-more and default handlers each parse the reply into db, move the
 * cursor to the last item's id, and then replace or extend the adapter's items. A comment goes
 * from showPinglunDialog, which stores dynamicId, through the footer's send request to
 * handlerSendPinglun, and sendPinglunHandler then adds it to the adapter. Cover state lives in the
 * AppContext string keys cover_path, cover_upload and cover_net_path, which are read again on each
 * resume.
 */
package galronia.golf.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.MainListViewAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.DynamicBean;
import galronia.golf.app.bean.FormFile;
import galronia.golf.app.chatting.ui.ChattingActivity;
import galronia.golf.app.chatting.utils.EmoticonUtil;
import galronia.golf.app.chatting.widget.CCPChattingFooter2;
import galronia.golf.app.chatting.widget.SmileyPanel;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.crop.CropHelper;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment implements View.OnClickListener, MainListViewAdapter.PinglunCallback {

	View headView;
	ImageView ivCover, ivHead;
	TextView tvName;
	DisplayImageOptions optionsHead, optionsPic;
	DynamicBean db;
	MainListViewAdapter adapter;
	@InjectView(R.id.content_view)
	PullableListView lv;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout ptrl;
	/**
	 * Paging cursor holding the id of the last dynamic received. When it is empty or null,
	 * loadData asks for the newest page. Each successful load that returns items overwrites it.
	 */
	String beforeDynamicId;
	/**
	 * Set to 1 on refresh and on the resume reload, and incremented on load-more. The request that
	 * loadData builds never includes it.
	 */
	int pageNum = 1;
	/**
	 * 输入框和表情面板
	 */
	@InjectView(R.id.nav_footer)
	CCPChattingFooter2 mChattingFooter;

	OnChattingFooterImpl chattingImpl = new OnChattingFooterImpl();

	Looper mChattingLooper;
	/**
	 * Static, so it is shared by every instance. When it is false at onResume, the feed reloads
	 * from the newest page and the flag goes back to true.
	 */
	public static boolean entry = true;
	
	/**
	 * Id of the dynamic being commented on. showPinglunDialog sets it, and both the send request
	 * and the local insert after success read it.
	 */
	int dynamicId;
	/**
	 * Kept after sending so that sendPinglunHandler can add the same text to the adapter once the
	 * server accepts it.
	 */
	CharSequence pinglunText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.community, container, false);
		// Must run before initView, which uses lv, ptrl and mChattingFooter straight away.
		ButterKnife.inject(this, view);
		initView(view);
		// Runs after initView because it writes into tvName, ivHead and ivCover, which initView
		// looks up from the header.
		initData();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty cover_upload marks a chosen cover that has not been uploaded yet.
		String coverPath = AppContext.getString("cover_path", "");
		String uploadPic = AppContext.getString("cover_upload", "");
		if (!StringUtils.isEmpty(uploadPic)) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			String timestamp = System.currentTimeMillis() + "";
			map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
			map.put("appId", "YOUR_APP_ID");
			map.put("appSecret", "YOUR_APP_SECRET");
			map.put("timestamp", timestamp);

			// The digest is computed over the four entries present at this point, in LinkedHashMap
			// insertion order. backgroundImg and digest are added afterwards, so they are not part
			// of it.
			String digest = AppConfig.getDigest(map);
			map.put("backgroundImg", coverPath);
			map.put("digest", digest);
			new Thread() {
				public void run() {

					// The name is taken from lastIndexOf("/") onward, so it keeps the slash:
					// "/a/crop/c.jpg" gives "/c.jpg". The result reaches uploadCoverHandler.
					GalroNiaAPI.uploadCover(map, new FormFile(coverPath.substring(coverPath.lastIndexOf("/")), new File(coverPath), "backgroundImg", "application/octet-stream"), uploadCoverHandler);

				};
			}.start();
		}
		// Both checks can pass. In that case the network cover is loaded after the local file and
		// ends up in the view.
		if (!StringUtils.isEmpty(coverPath)) {
			ImageLoader.getInstance().displayImage("file://" + coverPath, ivCover);
		}
		String netPath = AppContext.getString("cover_net_path", "");
		if (!StringUtils.isEmpty(netPath)) {
			ImageLoader.getInstance().displayImage(netPath, ivCover, optionsPic);
		}
		if(!entry){
			entry = true;
			// Resets the cursor so the reload starts again from the newest dynamics.
			beforeDynamicId = "";
			pageNum = 1;
			loadData(defaultHandler);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mChattingFooter != null) {
			mChattingFooter.onDestory();
			mChattingFooter = null;
		}
		if (chattingImpl != null) {
			chattingImpl = null;
		}
	}
	
	@Override
	public void showPinglunDialog(int dynamicId) {
		// Opens the footer with the edit field focused. The keyboard toggle runs 300 ms later on
		// the Timer's own thread.
		mChattingFooter.setPannelVisiable();
		mChattingFooter.setVisibility(View.VISIBLE);
		EditText editTextView = mChattingFooter.getEditTextView();
		editTextView.setFocusable(true);
		editTextView.setFocusableInTouchMode(true);
		editTextView.requestFocus();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}, 300);
		this.dynamicId = dynamicId;
	}

	/**
	 * Any exception while building or sending the request is dropped, so the handler is never
	 * called in that case.
	 */
	void loadData(AsyncHttpResponseHandler handler) {
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
			// Leaving out the key asks for the newest page. The refresh and resume paths rely on
			// this by setting the cursor to null or "".
			if (!StringUtils.isEmpty(beforeDynamicId)) {
				map.put("beforeDynamicId", beforeDynamicId);
			}
			GalroNiaAPI.getDynamics(map, handler);
		} catch (Exception e) {
		}
	}

	@Override
	public void initView(View view) {
		// A background looper thread runs doEmojiPanel, so loading the emoji table stays off the
		// main thread.
		HandlerThread emojiThread = new HandlerThread("ChattingVoiceRecord", Process.THREAD_PRIORITY_BACKGROUND);
		emojiThread.start();
		mChattingLooper = emojiThread.getLooper();
		Handler handler = new Handler(mChattingLooper);
		handler.post(new Runnable() {

			@Override
			public void run() {
				doEmojiPanel();
			}
		});

		// The header is inflated with no parent and added as the list's first row, ahead of every
		// adapter item.
		headView = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_listview, null);
		ivCover = ((ImageView) headView.findViewById(R.id.community_head_iv_cover));
		tvName = ((TextView) headView.findViewById(R.id.community_head_tv_uname));
		ivHead = ((ImageView) headView.findViewById(R.id.community_head_iv_head_img));
		ivCover.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		lv.addHeaderView(headView);
		mChattingFooter.setOnChattingFooterLinstener(chattingImpl);
		mChattingFooter.switchChattingPanel(SmileyPanel.APP_PANEL_NAME_DEFAULT);
		mChattingFooter.initSmileyPanel();
		mChattingFooter.displaySmileyPanel();
		// Any touch on the list hides the keyboard, the panel and the footer. Returning false lets
		// the list still scroll.
		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				if (mChattingFooter != null) {
					mChattingFooter.hideBottomPanel();
				}
				mChattingFooter.setVisibility(View.GONE);
				return false;
			}
		});
		ptrl.setOnRefreshListener(new ListViewOnRefreshListener());
		// The adapter starts without data. defaultHandler fills it once the first load returns.
		adapter = new MainListViewAdapter(getActivity(), null);
		lv.setAdapter(adapter);
		initCallBack();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard() {
		// Acts only when some view has focus and that view is attached to a window.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		if (imm != null) {
			View focused = getActivity().getCurrentFocus();
			if ((focused != null) && (focused.getWindowToken() != null)) {
				imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			}
		}
	}

	private void doEmojiPanel() {
		// Loads the emoji table only while it is empty, so repeated view creation does not load it
		// again.
		if (EmoticonUtil.getEmojiSize() == 0) {
			EmoticonUtil.initEmoji();
		}
	}

	@Override
	public void initData() {
		// Each option set shows its default drawable while loading, on failure and for an empty
		// URI, and caches in memory and on disk.
		optionsHead = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.head_default).showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		optionsPic = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_default).showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		tvName.setText(AppContext.getInstance().getLoginUser().getMemberNick());
		ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + AppContext.getInstance().getLoginUser().getMemberNickImg(), ivHead, optionsHead);
		String coverPath = AppContext.getString("cover_path", "");
		String netPath = AppContext.getString("cover_net_path", "");
		// Cover priority is the local cropped file first, then the uploaded network path, then the
		// user's background on the server, and finally the bundled default drawable.
		if (!StringUtils.isEmpty(coverPath)) {
			ImageLoader.getInstance().displayImage("file://" + coverPath, ivCover);
		} else if (!StringUtils.isEmpty(netPath)) {
			ImageLoader.getInstance().displayImage(netPath, ivCover, optionsPic);
		} else if (!StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getBackgroundImg())) {
			ImageLoader.getInstance().displayImage(AppConfig.SERVER_COVER_PATH_BIG + AppContext.getInstance().getLoginUser().getBackgroundImg(), ivCover, optionsPic);
		} else {
			ivCover.setBackgroundResource(R.drawable.community_bg);
		}
		loadData(defaultHandler);

	}

	private void initCallBack() {
		adapter.setPinglunCallback(this);
	}

	/**
	 * 输入框监听
	 * 
	 * 
	 */
	private class OnChattingFooterImpl implements CCPChattingFooter2.OnChattingFooterLinstener {
		@Override
		public void OnSendTextMessageRequest(CharSequence text) {
			handlerSendPinglun(text);
		}

		@Override
		public void OnUpdateTextOutBoxRequest(CharSequence text) {
		}

		/**
		 * 自定义表情
		 */
		@Override
		public void OnSendCustomEmojiRequest(int viewId, String filePath) {
		}

		@Override
		public void OnEmojiDelRequest() {
		}

		@Override
		public void OnInEditMode() {
			scrollListViewToLast();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_head_iv_cover:
			UIHelper.showChangeCoverActivity(getActivity());
			break;
		case R.id.community_head_iv_head_img:
			UIHelper.showMyDynamicActivity(getActivity(), AppContext.getInstance().getLoginUser().getMemberId(), null);
			break;
		}
	}

	/**
	 * The text is stored even when it is empty. An empty comment shows a toast and sends no
	 * request.
	 */
	private void handlerSendPinglun(CharSequence text) {
		pinglunText = text;
		if (StringUtils.isEmpty(text.toString())) {
			Toast.makeText(getActivity(), "评论内容不允许为空!", Toast.LENGTH_SHORT).show();
		} else {
			GalroNiaAPI.sendPinglun(getActivity(), dynamicId, text.toString(), sendPinglunHandler);
		}
	}

	/**
	 * 处理上传封面
	 */
	Handler uploadCoverHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				AppContext.showToast("上传封面成功!");
				AppContext.setString("cover_upload", "");
				// The server keeps the cover under the uploaded file's name. It is shown from there
				// from now on, as clearing the cache deletes the local file.
				String uploaded = AppConfig.SERVER_COVER_PATH_BIG + new File(AppContext.getString("cover_path", "")).getName();
				AppContext.setString("cover_net_path", uploaded);
				AppContext.setString("cover_path", "");
				ImageLoader.getInstance().displayImage(uploaded, ivCover, optionsPic);
				// Runs after cover_path is cleared, so no stored key still points into the deleted
				// cache.
				CropHelper.clearCacheDir();
				break;
			case -200:
				AppContext.showToast("上传封面失败!");
				break;
			}
		};
	};

	/**
	 * 刷新
	 */
	AsyncHttpResponseHandler refreshHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			Gson gson = new Gson();
			db = gson.fromJson(json, DynamicBean.class);
			if (db != null && db.getDynamics() != null && db.getDynamics().size() > 0) {
				// For returned ids [90, 85, 80], the cursor becomes "80" and lastDynamicId is
				// stored as "90".
				beforeDynamicId = db.getDynamics().get(db.getDynamics().size() - 1).getDynamicId() + "";
				AppContext.setString("lastDynamicId", db.getDynamics().get(0).getDynamicId() + "");
				adapter.refresh(db.getDynamics());
			}
			ptrl.refreshFinish(0);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ptrl.refreshFinish(1);
		}
	};

	/**
	 * 加载更多
	 */
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			Gson gson = new Gson();
			db = gson.fromJson(json, DynamicBean.class);
			if (db != null && db.getDynamics() != null && db.getDynamics().size() > 0) {
				beforeDynamicId = db.getDynamics().get(db.getDynamics().size() - 1).getDynamicId() + "";
				adapter.addAll(db.getDynamics());
			} else {
				AppContext.showToast("已经没有更多数据啦!");
			}
			ptrl.loadmoreFinish(0);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ptrl.loadmoreFinish(1);
		}
	};

	/**
	 * 默认加载数据
	 */
	AsyncHttpResponseHandler defaultHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if (responseBody != null && responseBody.length > 0) {
				String json = new String(responseBody);
				Gson gson = new Gson();
				db = gson.fromJson(json, DynamicBean.class);
				if (db != null && db.getDynamics() != null && db.getDynamics().size() > 0) {
					beforeDynamicId = db.getDynamics().get(db.getDynamics().size() - 1).getDynamicId() + "";
					AppContext.setString("lastDynamicId", db.getDynamics().get(0).getDynamicId() + "");
					adapter.refresh(db.getDynamics());
				} else {
					adapter.refresh(null);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		}
	};

	class ListViewOnRefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageNum = 1;
			// Clearing the cursor makes loadData leave out beforeDynamicId and fetch the newest
			// page.
			beforeDynamicId = null;
			loadData(refreshHandler);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			pageNum++;
			// The cursor is kept, so the next page starts after the last item already shown.
			loadData(loadMoreHandler);
		}
	}

	/**
	 * 评论
	 */
	AsyncHttpResponseHandler sendPinglunHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] resultBody) {
			String json = new String(resultBody);
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.getString("returnCode").equals("000000")) {
					AppContext.showToast("发表评论成功!");
					hideSoftKeyboard();
					int commentId = obj.getInt("commentId");
					adapter.addCommen(commentId, dynamicId, pinglunText.toString());
					mChattingFooter.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] resultBody, Throwable error) {

		}
	};

	/**
	 * 滚动到当前第一个可见项
	 */
	private void scrollListViewToLast() {
		if (lv != null) {
			lv.postDelayed(new Runnable() {
				public void run() {
					int pos = lv.getFirstVisiblePosition();
					if (lv.getCount() <= 1) {
						ChattingActivity.SmoothScrollToPosition.setSelection(lv, pos, true);
					} else {
						ChattingActivity.SmoothScrollToPosition.setSelectionFromTop(lv, pos, 0, true);
					}
				}
			}, 10L);
		}
	}

}
