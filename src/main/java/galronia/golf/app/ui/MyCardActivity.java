/*
 * Lists the logged-in member's score cards ten per page, with a text search. initData runs
 * queryAll, and the search button runs either queryAll or queryWithCondition depending on the
 * search box. Both reset pageNum to 0, set paramStr and send memberId with page 0. queryAll's
 * handler builds a new adapter, while conditionHandler updates the existing one. Load-more raises
 * pageNum and resends paramStr, so later pages follow the current query. A wait dialog covers each
 * full query until its handler answers.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.CardAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.Card;
import galronia.golf.app.bean.CardBean;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的记分卡
 * 
 */
public class MyCardActivity extends BaseActivity {

	@InjectView(R.id.content_view)
	PullableListView mlv;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout ptrl;
	@InjectView(R.id.my_card_search_iv)
	ImageView ivSearch;
	@InjectView(R.id.my_card_search_et)
	EditText etContent;
	@InjectView(R.id.list_size0)
	TextView emptyView;
	CardAdapter adapter;

	/**
	 * Zero-based: the first query asks for page 0 and the first load-more for page 1; a failed
	 * load-more steps it back.
	 */
	int pageNum = 0;
	/**
	 * The encoded search text of the current query, null when it lists all; load-more sends it too.
	 */
	String paramStr;

	@Override
	protected int getLayoutId() {
		return R.layout.mycard;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The wait dialog is dismissed after the base back handling, so a dialog still showing for
		// a pending query is closed as well.
		hideWaitDialog();
	}

	@Override
	public void initView() {
		setTitle("记分卡");
		ivSearch.setOnClickListener(this);
		mlv.canPullDown = false;
		mlv.setEmptyView(emptyView);
		// An empty list until the first query answers, so a search or load-more always has one.
		adapter = new CardAdapter(null, this);
		mlv.setAdapter(adapter);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows come from the last query's answer; before it the list has none to click.
				Card cb = (Card) adapter.getItem(position);
				UIHelper.showCardDetail(MyCardActivity.this, cb.getScoreNo(), cb.getBranchName());
			}
		});
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Load-more sends the current search, so it pages through the same results.
				pageNum++;
				// LinkedHashMap keeps the parameters in insertion order: memberId, paramStr when
				// set, pageNum, pageSize.
				Map<String, String> map = new LinkedHashMap<String, String>();
				map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
				// After queryAll paramStr is null and the key is left out, so load-more pages
				// through all cards.
				if (paramStr != null) {
					map.put("paramStr", paramStr);
				}
				map.put("pageNum", pageNum + "");
				map.put("pageSize", "10");
				GalroNiaAPI.getMyCard(map, loadMoreHandler);
			}
		});
	}

	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int code, Header[] headers, byte[] bytes) {
			String result = new String(bytes);
			System.out.println("记分卡信息：" + result);
			Gson gson = new Gson();
			CardBean cb = gson.fromJson(result, CardBean.class);
			// A null body or an empty list shows the no-more-data toast; the list is unchanged and
			// pageNum stays raised.
			if (cb == null || cb.getGameScoreList() == null || cb.getGameScoreList().size() <= 0) {
				Toast.makeText(MyCardActivity.this, "已经没有更多数据了！", Toast.LENGTH_SHORT).show();
			} else {
				adapter.addDataAndRefresh(cb.getGameScoreList());
			}
			ptrl.loadmoreFinish(0);
		}

		@Override
		public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
			// The page was not loaded: the next load-more asks for it again.
			pageNum--;
			ptrl.loadmoreFinish(1);
		}
	};

	private void queryAll() {
		showWaitDialog("正在加载...");
		// Starting over at page 0 with paramStr cleared means the next load-more asks for page 1
		// of the unfiltered list.
		pageNum = 0;
		paramStr = null;
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
		map.put("pageNum", pageNum + "");
		map.put("pageSize", "10");
		GalroNiaAPI.getMyCard(map, handler);
	}

	private void queryWithCondition(String condition) {
		showWaitDialog("正在加载...");
		pageNum = 0;
		// paramStr is cleared first, so if encoding fails it stays null, and this request and
		// later load-mores go out without a filter.
		paramStr = null;
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
		try {
			// UTF-8 form encoding, so "a b" is stored and sent as "a+b".
			paramStr = URLEncoder.encode(condition, "utf-8");
			map.put("paramStr", paramStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("pageNum", pageNum + "");
		map.put("pageSize", "10");
		GalroNiaAPI.getMyCard(map, conditionHandler);
	}

	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int code, Header[] headers, byte[] bytes) {
			String result = new String(bytes);
			System.out.println("记分卡信息：" + result);
			Gson gson = new Gson();
			CardBean cb = gson.fromJson(result, CardBean.class);
			// A fresh adapter on every full query replaces any rows load-more appended; a body
			// that parses to null gives an adapter built with null, as at startup.
			adapter = new CardAdapter(cb == null ? null : cb.getGameScoreList(), MyCardActivity.this);
			mlv.setAdapter(adapter);
			hideWaitDialog();
		}

		@Override
		public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
			hideWaitDialog();
			AppContext.showToast("记分卡加载失败!");
		}
	};

	AsyncHttpResponseHandler conditionHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int code, Header[] headers, byte[] bytes) {
			String result = new String(bytes);
			Gson gson = new Gson();
			CardBean cb = gson.fromJson(result, CardBean.class);
			// Unlike handler, this keeps the existing adapter and updates it in place with the
			// filtered rows, or with null when the body parses to nothing.
			adapter.update(cb == null ? null : cb.getGameScoreList());
			hideWaitDialog();
		}

		@Override
		public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
			hideWaitDialog();
			AppContext.showToast("记分卡加载失败!");
		}
	};

	@Override
	public void initData() {
		// The first load shows all cards from page 0 with no filter.
		queryAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_card_search_iv:
			String content = etContent.getText().toString();
			// An empty search box falls back to the unfiltered query from the first page.
			if (StringUtils.isEmpty(content)) {
				queryAll();
			} else {
				queryWithCondition(content);
			}
			break;
		default:
			break;
		}
	}

}
