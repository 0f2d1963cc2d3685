/*
 * Video list screen that shows a paged grid of shots, filtered by category tab and by sex. Tab
 * taps and the sex popup change qryType and sex, and initData then requests page 1 through
 * GalroNiaAPI; pull-down repeats page 1 and pull-up asks for the next page. Three response
 * handlers parse the JSON into the shared shotList field and either replace or append the
 * adapter's items. pageNum, qryType and sex are read by every request, so they must be set before
 * the request is built.
 */
package galronia.golf.app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.MoreVideoAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.bean.ShotBeanList;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableGridView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class AllVideoActivity extends BaseActivity {

	@InjectView(R.id.refresh_view)
	PullToRefreshLayout ptrl;// 刷新及加载更多控件

	@InjectView(R.id.content_view)
	PullableGridView gv;// 见面的瀑布流

	@InjectView(R.id.list_size0)
	TextView emptyView;

	@InjectView(R.id.all_video_search_panel)
	View searchView;

	@InjectView(R.id.all_video_tv_category_new)
	TextView tvNew;

	@InjectView(R.id.all_video_tv_category_renqi)
	TextView tvRenqi;

	@InjectView(R.id.all_video_tv_category_zan)
	TextView tvZan;

	@InjectView(R.id.all_video_tv_category_friend)
	TextView tvFriend;

	@InjectView(R.id.all_video_iv_category_new)
	ImageView ivNew;

	@InjectView(R.id.all_video_iv_category_renqi)
	ImageView ivRenqi;

	@InjectView(R.id.all_video_iv_category_zan)
	ImageView ivZan;

	@InjectView(R.id.all_video_iv_category_friend)
	ImageView ivFriend;
	
	@InjectView(R.id.all_video_iv_back)
	ImageView ivBack;
	
	@InjectView(R.id.all_video_title_tv_filter)
	TextView tvFilter;

	// 底部弹出式性别选择器
	PopupWindow popSexFilter;
	// 弹出式性别筛选的整体布局容器
	RelativeLayout rlContainer;
	// 实际的内容布局容器
	LinearLayout popContainer;
	// 弹出层上的筛选按钮
	Button btnBoy, btnGirl, btnAll;

	// 用于设置容器座标值的父布局
	View parenView;
	// 弹出筛选的整体布局
	View popuView;

	// 当前页码
	int pageNum = 1;

	// 分页类型：1.最近、2.人气、3.点赞、4.好友
	int qryType = 1;

	/**
	 * Category of the data last requested by a tab tap. Tapping tab 2 while this is 1 reloads and
	 * sets it to 2; tapping tab 2 again does nothing.
	 */
	int currentType = 1;

	// 性别过滤：M：男；W：女；空：全部
	String sex = "";

	// 视频列表适配器
	MoreVideoAdapter adapter;

	/**
	 * Last parsed response; each of the three handlers overwrites it, so it holds whichever reply
	 * arrived last.
	 */
	ShotBeanList shotList;

	@Override
	public void initView() {
		tvNew.setOnClickListener(this);
		tvRenqi.setOnClickListener(this);
		tvZan.setOnClickListener(this);
		tvFriend.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		tvFilter.setOnClickListener(this);
		searchView.setOnClickListener(this);

		// Highlights the first tab to match the default qryType of 1.
		setStyle(R.id.all_video_tv_category_new);

		// A separate, fresh inflation of the screen layout, used only as the anchor passed to
		// showAtLocation.
		parenView = getLayoutInflater().inflate(R.layout.all_video, null);

		/** 初始化弹出式性别过滤器 **/
		popSexFilter = new PopupWindow(this);

		popuView = getLayoutInflater().inflate(R.layout.popupwindow_sex_filter,
				null);
		popContainer = (LinearLayout) popuView.findViewById(R.id.ll_popup);

		popSexFilter.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popSexFilter.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background set, the focusable and outside-touchable settings let a touch outside
		// the popup or the back key dismiss it.
		popSexFilter.setBackgroundDrawable(new BitmapDrawable());
		popSexFilter.setFocusable(true);
		popSexFilter.setOutsideTouchable(true);
		popSexFilter.setContentView(popuView);

		rlContainer = (RelativeLayout) popuView.findViewById(R.id.parent);

		btnBoy = (Button) popuView.findViewById(R.id.sex_filter_boy);
		btnGirl = (Button) popuView.findViewById(R.id.sex_filter_girl);
		btnAll = (Button) popuView.findViewById(R.id.sex_filter_all);

		// Tapping the outer container closes the popup without changing sex or reloading.
		rlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popSexFilter.dismiss();
				// Drops the slide-in animation that was set on the sheet when the popup opened.
				popContainer.clearAnimation();
			}
		});

		btnBoy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "M";
				popSexFilter.dismiss();
				popContainer.clearAnimation();
				// Reloads with the new sex, keeping the current qryType, from page 1.
				initData();
			}
		});

		btnGirl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "W";
				popSexFilter.dismiss();
				popContainer.clearAnimation();
				initData();
			}
		});

		btnAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "";
				popSexFilter.dismiss();
				popContainer.clearAnimation();
				initData();
			}
		});

		// Pull gestures go to GridViewOnRefreshListener, which sends its results to its own
		// handlers rather than to handler.
		ptrl.setOnRefreshListener(new GridViewOnRefreshListener());

		// Starts with no items; items arrive only through refresh or addDataAndRefresh in the
		// response handlers.
		adapter = new MoreVideoAdapter(null, this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the tapped item back from the grid's adapter and passes it to the detail
				// screen.
				ShotBean sb = (ShotBean) gv.getAdapter().getItem(position);
				UIHelper.showVideoDetailActivity(AllVideoActivity.this, sb);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Click handler for the title bar and tab views registered in initView; the popup buttons
		// have their own listeners.
		switch (v.getId()) {
		case R.id.all_video_iv_back:
			finish();
			break;
		case R.id.all_video_title_tv_filter:
			// The sheet slides in as the popup appears at the bottom of the window.
			popContainer.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.activity_translate_in));
			popSexFilter.showAtLocation(parenView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.all_video_search_panel:
			UIHelper.showSearchVideoActivity(this);
			break;
		case R.id.all_video_tv_category_new:
			// Each tab case highlights its tab, sets qryType, reloads only if qryType differs from
			// currentType, then records it, so tapping the active tab keeps the current list and
			// page.
			setStyle(R.id.all_video_tv_category_new);
			qryType = 1;
			if (currentType != qryType) {
				initData();
			}
			currentType = 1;
			break;
		case R.id.all_video_tv_category_renqi:
			setStyle(R.id.all_video_tv_category_renqi);
			qryType = 2;
			if (currentType != qryType) {
				initData();
			}
			currentType = 2;
			break;
		case R.id.all_video_tv_category_zan:
			setStyle(R.id.all_video_tv_category_zan);
			qryType = 3;
			if (currentType != qryType) {
				initData();
			}
			currentType = 3;
			break;
		case R.id.all_video_tv_category_friend:
			setStyle(R.id.all_video_tv_category_friend);
			qryType = 4;
			if (currentType != qryType) {
				initData();
			}
			currentType = 4;
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		// A first load, a new category or a new sex starts again from page 1.
		pageNum = 1;
		// Parameters go in insertion order, all as strings: the logged-in user's memberId, sex,
		// qryType and pageIndex. For example, qryType 3 is sent as "3".
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("memberId", AppContext.getInstance().getLoginUser()
				.getMemberId());
		map.put("sex", sex);
		map.put("qryType", qryType + "");
		map.put("pageIndex", pageNum + "");
		// The response goes to handler, which replaces the grid contents.
		GalroNiaAPI.getMoreVideoShotList(map, handler);
	}

	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

		// Does nothing, so after a failed load the grid keeps its previous items and no message is
		// shown.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Only a non-empty body is parsed; an empty one leaves the grid untouched.
			if (responseBody != null && responseBody.length > 0) {
				String responese = new String(responseBody);
				Gson gson = new Gson();
				shotList = gson.fromJson(responese, ShotBeanList.class);

				// A null or zero-length shot list clears the grid and shows emptyView in its
				// place; this is the only handler that sets the empty view.
				if (shotList != null && shotList.getMyShots() != null
						&& shotList.getMyShots().size() > 0) {
					adapter.refresh(shotList.getMyShots());
				} else {
					adapter.refresh(null);
					gv.setEmptyView(emptyView);
				}
			}

		}

	};

	/**
	 * No framework action bar; the layout holds its own back icon and filter title.
	 */
	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.all_video;
	}

	/**
	 * Resets all four tabs to black text with hidden indicators; setStyle relies on this so that
	 * only one tab stays highlighted.
	 */
	void clearStyle() {
		tvZan.setTextColor(getResources().getColor(R.color.black));
		tvRenqi.setTextColor(getResources().getColor(R.color.black));
		tvFriend.setTextColor(getResources().getColor(R.color.black));
		tvNew.setTextColor(getResources().getColor(R.color.black));

		ivZan.setVisibility(View.GONE);
		ivRenqi.setVisibility(View.GONE);
		ivFriend.setVisibility(View.GONE);
		ivNew.setVisibility(View.GONE);
	}

	/**
	 * Highlights the tab matching resId in red and shows its indicator; an id that matches no tab
	 * leaves all four cleared.
	 */
	void setStyle(int resId) {
		clearStyle();
		switch (resId) {
		case R.id.all_video_tv_category_new:
			tvNew.setTextColor(getResources().getColor(R.color.red));
			ivNew.setVisibility(View.VISIBLE);
			break;
		case R.id.all_video_tv_category_renqi:
			tvRenqi.setTextColor(getResources().getColor(R.color.red));
			ivRenqi.setVisibility(View.VISIBLE);
			break;
		case R.id.all_video_tv_category_zan:
			tvZan.setTextColor(getResources().getColor(R.color.red));
			ivZan.setVisibility(View.VISIBLE);
			break;
		case R.id.all_video_tv_category_friend:
			tvFriend.setTextColor(getResources().getColor(R.color.red));
			ivFriend.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Pull-down reloads page 1 and replaces the items; pull-up asks for the page after pageNum and
	 * appends it. Both use the current sex and qryType. Example: after the first load (page 1),
	 * two pull-ups request pages 2 and 3, and a pull-down, a tab change or a sex change returns to
	 * page 1.
	 */
	class GridViewOnRefreshListener implements
			PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageNum = 1;

			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("memberId", AppContext.getInstance().getLoginUser()
					.getMemberId());
			map.put("sex", sex);
			map.put("qryType", qryType + "");
			map.put("pageIndex", pageNum + "");
			GalroNiaAPI.getMoreVideoShotList(map, refreshHandler);

		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			// pageNum advances before the request is built, so it names the page being asked for.
			pageNum++;

			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("memberId", AppContext.getInstance().getLoginUser()
					.getMemberId());
			map.put("sex", sex);
			map.put("qryType", qryType + "");
			map.put("pageIndex", pageNum + "");
			GalroNiaAPI.getMoreVideoShotList(map, loadMoreHandler);

		}
	}

	/**
	 * Replaces the grid items with page 1 and always ends the refresh indicator, passing 0 after a
	 * reply and 1 after a failure.
	 */
	AsyncHttpResponseHandler refreshHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String responese = new String(responseBody);

			Gson gson = new Gson();
			shotList = gson.fromJson(responese, ShotBeanList.class);
			// An empty body leaves the grid as it was.
			if (shotList != null) {
				adapter.refresh(shotList.getMyShots());
			}

			ptrl.refreshFinish(0);
		};

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			ptrl.refreshFinish(1);
		}
	};

	/**
	 * Handles pull-up results and always ends the loading indicator, passing 0 after a reply and 1
	 * after a failure.
	 */
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String responese = new String(responseBody);

			Gson gson = new Gson();
			shotList = gson.fromJson(responese, ShotBeanList.class);
			// Appends the new page to the items already shown instead of replacing them; an empty
			// body adds nothing.
			if (shotList != null) {
				adapter.addDataAndRefresh(shotList.getMyShots());
			}

			ptrl.loadmoreFinish(0);
		};

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			ptrl.loadmoreFinish(1);
		}
	};
}
