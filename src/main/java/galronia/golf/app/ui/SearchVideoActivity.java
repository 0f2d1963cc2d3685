/*
 * Screen that searches videos by keyword and shows them page by page in a grid. Tapping the search
 * icon resets pageIndex to 1 and sends the query with searchHandler, which replaces the adapter's
 * contents. Pulling up to load more increments pageIndex and sends the request with
 * loadMoreHandler, which appends to the adapter. shotList and pageIndex are shared by both paths,
 * and tapping a cell opens that video's detail screen.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableGridView;

import org.apache.http.Header;

/**
 * 	搜索视频
 *
 */
public class SearchVideoActivity extends BaseActivity{
	
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout ptrl;
	@InjectView(R.id.content_view)
	PullableGridView gv;
	@InjectView(R.id.search_video_empty_conditions)
	TextView tvEmptyConditionHint;
	@InjectView(R.id.list_size0)
	TextView emptyView;
	@InjectView(R.id.all_video_et_searchcontent)
	EditText etContent;
	@InjectView(R.id.all_video_iv_search)
	ImageView ivSearch;
	@InjectView(R.id.all_video_iv_back)
	ImageView ivBack;
	
	MoreVideoAdapter adapter;
	ShotBeanList shotList;
	
	/**
	 * A 1-based page number. The first search asks for page 1 and each load-more asks for the
	 * next, e.g. two load-mores after a search request pages 2 and 3.
	 */
	int pageIndex = 1;
	
	protected int getLayoutId() {
		return R.layout.search_video;
	}
	
	@Override
	public void initView() {

		ivBack.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		
		// Pull-down refresh is turned off, so only pull-up load-more reaches the listener.
		gv.canPullDown = false;
		ptrl.setOnRefreshListener(new GridViewOnRefreshListener());
		
		// Starts with no data, so the grid stays empty until the first search reply arrives.
		adapter = new MoreVideoAdapter(null, this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShotBean sb = (ShotBean) gv.getAdapter().getItem(position);
				UIHelper.showVideoDetailActivity(SearchVideoActivity.this, sb);
				
			}

		});
		
	}

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.all_video_iv_back:
			finish();
			break;
		case R.id.all_video_iv_search:
			String content = etContent.getText().toString();
			// The text is not trimmed here. An empty query shows a toast and reveals the condition
			// hint instead of sending a request.
			if(StringUtils.isEmpty(content)){
				AppContext.showToast("搜索条件不能为空!");
				etContent.requestFocus();
				tvEmptyConditionHint.setVisibility(View.VISIBLE);
			} else {
				// 新的搜索从第一页开始
				pageIndex = 1;
				GalroNiaAPI.searchVideoList(content, pageIndex, searchHandler);
			}
			break;
		default:
			break;
		}

	}
	
	AsyncHttpResponseHandler searchHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// A null or empty body leaves the grid and the hint untouched.
			if(responseBody != null && responseBody.length > 0) {
				String str = new String(responseBody);

				System.out.println("搜索视频结果："+str);	
				Gson gson = new Gson();
				
				shotList = gson.fromJson(str, ShotBeanList.class);
				if(shotList != null && shotList.getMyShots() != null && shotList.getMyShots().size() > 0) {
					adapter.refresh(shotList.getMyShots());
				} else {
					// No matches clears the grid and only then sets the empty view, so it first
					// appears after an empty result.
					adapter.refresh(null);
					gv.setEmptyView(emptyView);
				}
				//另外如果搜索成功了，要把空的条件描述隐掉
				tvEmptyConditionHint.setVisibility(View.GONE);;
			}
			
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			
		}
	};

	/**
	 * Appends the next page. An empty page shows a toast, and pageIndex keeps the value it was
	 * incremented to.
	 */
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String str = new String(responseBody);
			Gson gson = new Gson();
			shotList = gson.fromJson(str, ShotBeanList.class);
			if(shotList != null && shotList.getMyShots() != null && shotList.getMyShots().size() > 0) {
				adapter.addDataAndRefresh(shotList.getMyShots());
			} else {
				AppContext.showToast("没有更多的数据！");
			}
			
			// loadmoreFinish receives 0 on the success path and 1 on the failure path, and each
			// reply path calls it once, ending the pull-up.
			ptrl.loadmoreFinish(0);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ptrl.loadmoreFinish(1);
		}
	};
	
	class GridViewOnRefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex++;

			// Uses the box's current text, so if it was edited after the search, later pages come
			// from the new text.
			GalroNiaAPI.searchVideoList(etContent.getText().toString(), pageIndex, loadMoreHandler);
		}

	}


	@Override
	protected boolean hasActionBar() {
		return false;
	}

}
