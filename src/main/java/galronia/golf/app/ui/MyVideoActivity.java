/*
 * Shows the logged-in member's videos in a pull-to-refresh list, ten per page. Tapping an item
 * opens a detail screen, and a selection mode lets the user choose items and delete them. initData
 * loads page 0 through handler, which replaces the adapter. Pull-down and load-more use
 * refreshHandler and loadMoreHandler on the existing adapter, and all three requests share pageNum
 * and map. Selection mode and select-all are toggled by the parity of two click counters. A
 * successful delete resets that state and calls initData, and so does a matching result from the
 * detail screen.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.MyVideoAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.MyShotBean;
import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoActivity extends BaseActivity{
	@InjectView(R.id.iv_back)
	ImageView iv_back;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	@InjectView(R.id.list_size0)
	TextView emptyView;
	@InjectView(R.id.tv_chooce)
	TextView tv_chooce;
	@InjectView(R.id.tv_middle_title)
	TextView tv_middle_title;
	@InjectView(R.id.rl_bottom)
	RelativeLayout rl_bottom;
	@InjectView(R.id.bt_chooceall)
	Button bt_chooceall;
	@InjectView(R.id.bt_delete)
	Button bt_delete;
	@InjectView(R.id.tv_none)
	TextView tv_none;
	/**
	 * Looked up by id in initView, not injected like the fields above.
	 */
	ListView lv;
	/**
	 * Zero-based page index sent with every list request. initData and onRefresh set it to 0, and
	 * onLoadMore raises it before sending, so the first load-more sends pageNum 1 with pageSize
	 * 10.
	 */
	int pageNum =0;
	int pageSize =10;
	/**
	 * An odd value means selection mode is on. Only a successful delete sets it back to 0; leaving
	 * the mode by tapping keeps counting, which parity alone makes harmless.
	 */
	int clickCount;
	private Map<String, String> map;
	MyVideoAdapter adapter;
	/**
	 * An odd value means every item is chosen. It is reset to 0 whenever selection mode ends.
	 */
	int chooceAllCount;
	private MyShotBean bean;
	/**
	 * Holds the comma-joined numbers of the chosen videos for one delete request. It is emptied
	 * when the mode ends, before each delete, and after a successful delete.
	 */
	StringBuilder builder = new StringBuilder();
	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.myvideo;
	}

	@Override
	public void initView() {
		lv = (ListView) findViewById(R.id.myvideo_lv);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				TDevice.hideSoftKeyboard(getCurrentFocus());
				MyVideoActivity.this.onBackPressed();
			}
		});
	
		tv_chooce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// The first tap (count 1) enters selection mode and shows the bottom bar. The
				// second (count 2) leaves it and also clears the select-all state and the chosen
				// items.
				clickCount++;
				if (clickCount % 2 == 0) {
					rl_bottom.setVisibility(View.GONE);
					tv_middle_title.setText("我的视频");
					tv_chooce.setText("选择");
					chooceAllCount =0;//全选点击次数清零
					bt_chooceall.setText("全选");
					adapter.cancleChooce();
					builder.setLength(0);
				} else {
					tv_middle_title.setText("视频选择");
					tv_chooce.setText("取消");
					rl_bottom.setVisibility(View.VISIBLE);
					if(adapter!=null){
						adapter.chooce();
					}
				}
				
				
			}
		});

		
		bt_chooceall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				chooceAllCount++;
				// Odd taps choose all and even taps clear them, so the third tap chooses all
				// again.
				if (chooceAllCount % 2 != 0) {
					adapter.chooceAll();
					bt_chooceall.setText("取消全选");
				}else {
					adapter.cancleChooceAll();
					bt_chooceall.setText("全选");
				}
			
			}
		});
		// 删除所有被选中的视频
		bt_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				builder.setLength(0);
				
				// Collects getMyNo() of every item in the list, all loaded pages, whose isPlaying()
				// flag is set.
				for (int i = 0; i < adapter.getCount(); i++) {
					ShotBean sb = (ShotBean) adapter.getItem(i);
					if (sb.isPlaying()) {
						builder.append(sb.getMyNo() + ",");
					}
				}
				
				// Drops the trailing comma, turning "a,b," into "a,b" so the request sends
				// "(a,b)". With nothing chosen the builder stays empty and "()" is sent.
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.lastIndexOf(","));
				}
				System.out.println("删除的数据：("+builder.toString()+")");
				GalroNiaAPI.setMyShotDelete(MyVideoActivity.this, "("+builder.toString()+")", deleteVideoHandler);
			}
		});

		
		lv.setEmptyView(emptyView);
		// The list starts empty, so choosing, deleting and paging work before the first answer.
		adapter = new MyVideoAdapter(new ArrayList<ShotBean>(), this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the detail screen only while tv_chooce shows the text set when selection
				// mode is off. In selection mode, taps do nothing here.
				if(tv_chooce.getText().toString().trim().equals("选择")){
				ShotBean shot = (ShotBean) adapter.getItem(position);
				String myNo = shot.getMyNo();
				Intent intent = new Intent(MyVideoActivity.this,MyVideoDetailActivity.class);
				intent.putExtra("myNo", myNo);
				// Request code 0 is the value onActivityResult checks before reloading.
				startActivityForResult(intent, 0);
				}
				

			}
		});
		 // onRefresh restarts at page 0, and its answer replaces the adapter's data in place.
		 // onLoadMore asks for the next page, and its answer is appended.
		 refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				pageNum = 0;
				map = new LinkedHashMap<String, String>();
				map.put("memberId",
						AppContext.getInstance().getLoginUser().getMemberId());
				map.put("pageNum", "" + pageNum);
				map.put("pageSize", "" + pageSize);
				GalroNiaAPI.getMyVideoList(map, refreshHandler);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Raised before the request, so from page 0 this sends pageNum 1. A failed or
				// empty page does not lower it.
				pageNum++;
				map = new LinkedHashMap<String, String>();
				map.put("memberId",
						AppContext.getInstance().getLoginUser().getMemberId());
				map.put("pageNum", "" + pageNum);
				map.put("pageSize", "" + pageSize);
				GalroNiaAPI.getMyVideoList(map, loadMoreHandler);
			}
		 });
	}
	

	/**
	 * The handlers are field initializers, so they exist from construction, before initView
	 * registers the listeners that pass them.
	 */
	AsyncHttpResponseHandler refreshHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			System.out.print("result:"+result);
			Gson gson = new Gson();
			bean = gson.fromJson(result,
					MyShotBean.class);
			// An empty body or a missing list leaves the list as it was.
			if (bean != null && bean.getMyShots() != null) {
				adapter.refresh(bean.getMyShots());
			}
			// Finishes with 0 after any success, even when the list was left unchanged; onFailure
			// passes 1.
			refresh_view.refreshFinish(0);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			refresh_view.refreshFinish(1);
		}
	};
	
	/**
	 * Appends the next page to the current adapter rather than replacing it.
	 */
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			Gson gson = new Gson();
			// This overwrites bean with just this page; the adapter keeps all pages.
			bean = gson.fromJson(result,
					MyShotBean.class);
			if (bean != null && bean.getMyShots() != null
					&& bean.getMyShots().size() > 0) {
				adapter.addDataAndRefresh(bean.getMyShots());
			} else {
				// A missing or empty page shows this toast and appends nothing.
				Toast.makeText(MyVideoActivity.this, "已经没有更多数据了！",
						Toast.LENGTH_SHORT).show();

			}
			refresh_view.loadmoreFinish(0);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			refresh_view.loadmoreFinish(1);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断是否应该刷新数据
		if (requestCode ==0 && resultCode==0 && data!=null) {
				initData();
		}
	}
	
	AsyncHttpResponseHandler deleteVideoHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			try{
			JSONObject js = new JSONObject(json);
			String result = js.getString("returnCode");
					// Only returnCode "000000" counts as success. It leaves selection mode, resets
					// both counters and reloads through initData. A body that is not JSON or has
					// no returnCode ends in the catch with no toast.
					if (result.equals("000000")) {
						ToastUtil.showMessage("删除成功");
						rl_bottom.setVisibility(View.GONE);
						tv_middle_title.setText("我的视频");
						tv_chooce.setText("选择");
						chooceAllCount =0;//全选点击次数清零
						clickCount = 0;
						bt_chooceall.setText("全选");
						adapter.cancleChooce();
						builder.setLength(0);
						initData();
					}else {
						ToastUtil.showMessage("删除失败");
					}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A failed request leaves selection mode and the chosen items as they were.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			
		}
	};
	
	@Override
	public void initData() {
		//请求数据，从第一页开始
		pageNum = 0;
		map = new LinkedHashMap<String, String>();
		map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
		map.put("pageNum", "" + pageNum);
		map.put("pageSize", "" + pageSize);
		GalroNiaAPI.getMyVideoList(map, handler);
	}
	
	/**
	 * Each success builds a new adapter in place of the one before (at first the empty one of
	 * initView).
	 */
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

		public void onSuccess(int statusCode, org.apache.http.Header[] headers,
				byte[] responseBody) {
			String result = new String(responseBody);
			Gson gson = new Gson();
			bean = gson.fromJson(result,
					MyShotBean.class);
			// An empty body or a missing list leaves the screen as it was.
			if (bean == null || bean.getMyShots() == null) {
				return;
			}
			System.out.println("bean:"+bean.getMyShots()+"lv:"+lv);
			// An empty list hides the refresh layout and shows tv_none.
			if (bean.getMyShots()!=null && bean.getMyShots().size() == 0) {
				tv_none.setVisibility(View.VISIBLE);
				refresh_view.setVisibility(View.GONE);
			} else {
				tv_none.setVisibility(View.GONE);
				refresh_view.setVisibility(View.VISIBLE);
			}
			// The new adapter starts from this page alone, so any pages appended by load-more are
			// dropped; pageNum was already reset to 0 by initData.
			adapter = new MyVideoAdapter(bean.getMyShots(), MyVideoActivity.this);
			lv.setAdapter(adapter);
		};

		// A failed request leaves the list and the current adapter as they were.
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				byte[] responseBody, Throwable error) {
		};
	};
	@Override
	protected boolean hasBackButton() {
		return true;
	}

}
