/*
 * Shows one branch's ranking as a paged list, with a header row for the logged-in member's own
 * ranking. initData reads branchNo and sends two requests. Page 0 of the club ranking goes to
 * clubRankingHandler, which replaces the adapter contents, and the member ranking goes to
 * memberRankingHandler, which builds the header row. Each pull-up raises pageNum and asks for the
 * next page, which loadMoreHandler appends. rankingList holds whichever page was parsed last.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.ClubRankingAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BranchRankingList;
import galronia.golf.app.bean.Rankings;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

import java.util.Collections;

import org.apache.http.Header;

/**
 * 俱乐部排行
 */
public class ClubRankingAcitity extends BaseActivity {
	@InjectView(R.id.content_view)
	PullableListView content_view;
	@InjectView(R.id.iv_back)
	ImageView iv_back;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	
	private ClubRankingAdapter adapter;
	/** 列表头部中显示登录会员自己排名的一行 */
	private ViewGroup myRanking;

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_clubranking;
	}


	@Override
	public void initView() {
		// Pull-down is turned off and onRefresh below is empty, so only pulling up to load more
		// does anything.
		content_view.canPullDown=false;
		iv_back.setOnClickListener(this);
		// The header is inflated without a parent and attached before setAdapter. Its ll_myranking
		// child is kept so the member row can be filled in later.
		View view=View.inflate(this, R.layout.head_clubranking, null);
		myRanking = (ViewGroup) view.findViewById(R.id.ll_myranking);
		content_view.addHeaderView(view);
		// The adapter starts with no rows; the first page arrives later through
		// clubRankingHandler.
		adapter=new ClubRankingAdapter(this, null);
		content_view.setAdapter(adapter);
		refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The page number is raised before the request, so after page 0 from initData the
				// first pull asks for page 1, the next for page 2, and so on.
				pageNum++;
				GalroNiaAPI.getClubRanking(1, branchNo, pageNum, pageSize, loadMoreHandler);
			}
		});
	}
	
	@Override
	public void initData() {
		// When no "branchNo" extra is passed, -1 is used and sent unchanged to both requests.
		branchNo=getIntent().getIntExtra("branchNo", -1);
		pageNum=0;
		GalroNiaAPI.getClubRanking(1, branchNo, pageNum, pageSize, clubRankingHandler);
		GalroNiaAPI.getMemberRanking(2, 5, branchNo, memberRankingHandler);
	}

	private BranchRankingList rankingList;
	private int branchNo;
	int pageNum;
	/**
	 * Every page request, the first and each load-more, asks for 20 rows.
	 */
	int pageSize = 20;
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// new String(byte[]) decodes with the platform default charset.
			String result = new String(responseBody);
			Gson gson = new Gson();
			rankingList = gson.fromJson(result, BranchRankingList.class);
			// An empty or missing page is taken as the end of the data, so nothing is appended and
			// a toast says there is no more.
			if (rankingList != null
					&& rankingList.getRankings() != null
					&& rankingList.getRankings().size() > 0) {
				adapter.addDataAndRefresh(rankingList
						.getRankings());
			} else {
				ToastUtil.showMessage("已经没有更多数据了!!!");
			}
			// Runs after both branches, so every successful response ends the load-more state;
			// onFailure ends it with 1 instead of 0.
			refresh_view.loadmoreFinish(0);
		};

		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			refresh_view.loadmoreFinish(1);
		};
	};
	
	AsyncHttpResponseHandler memberRankingHandler=new AsyncHttpResponseHandler(){
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			Gson gson = new Gson();
			Rankings rankings =gson.fromJson(result, Rankings.class);
			// The parsed rankings get their nickname, avatar and sex overwritten with the
			// logged-in user's values, and are shown as one row in the list header.
			rankings.setMemberNick(AppContext.getInstance().getLoginUser().getMemberNick());
			rankings.setMemberNickImg(AppContext.getInstance().getLoginUser().getMemberNickImg());
			rankings.setMemberSex(AppContext.getInstance().getLoginUser().getMemberSex());
			// Clearing first keeps the header at a single row even if this handler runs more than
			// once.
			myRanking.removeAllViews();
			// A one-off adapter over a single-element list renders position 0. The member's row
			// thus uses the same item view as the list rows below it.
			myRanking.addView(new ClubRankingAdapter(ClubRankingAcitity.this, Collections.singletonList(rankings))
					.getView(0, null, myRanking));
		};
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		};
	};
	AsyncHttpResponseHandler clubRankingHandler = new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			Gson gson = new Gson();
			rankingList = gson.fromJson(result, BranchRankingList.class);
			if (rankingList != null
					&& rankingList.getRankings() != null
					&& rankingList.getRankings().size() > 0) {
				adapter.refresh(rankingList
						.getRankings());
			} else {
				// An empty or missing first page clears any earlier rows, and no empty view is set
				// for the list.
				adapter.refresh(null);
				content_view.setEmptyView(null);
			}

		};

		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// The keyboard is hidden before leaving so it does not stay open over the previous
			// screen.
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;
		default:
			break;
		}

	}
	
	
}
