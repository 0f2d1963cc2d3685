/*
 * Shows a match's rankings as a paged list, with rank-type tags laid out three to a ViewPager page
 * and a bottom popup that switches between match-wide and friend rankings. onCreate wires the
 * views, then initData requests the tag list; rankTypesHandler builds the pager and selects the
 * first tag through toMatchRankType, which swaps the list header and adapter and requests page 1.
 * The shared fields rankId, queryFlag and pageIndex decide the endpoint, handler and page of every
 * later request. Types above 2 go through otherRankingHandler and MatchRankingAdapter_1, the rest
 * through strokeRankingHandler and MatchRankingAdapter; refresh and load-more pick the adapter by
 * the same rankId rule.
 */
package galronia.golf.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.MatchRankingAdapter;
import galronia.golf.app.adapter.MatchRankingAdapter_1;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.bean.RankDetails;
import galronia.golf.app.bean.RankingList;
import galronia.golf.app.bean.RankingType;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事排名
 */
public class MatchRankingActivity extends Activity implements OnPageChangeListener{
	//默认加载第一页
	private int pageIndex=1;
	/**
	 * Set to rankId in toMatchRankType and compared there with currentType to decide whether the
	 * header and adapter must be rebuilt.
	 */
	private int queryType = 1;
	private int visibleLastIndex = 0;
	private TextView tv_actionbar_title;
	private PullToRefreshLayout ptrl;
	PullableListView lv_ranking;//要显示的列表
	private LinearLayout ll_dot,ll_ranktype;   //ViewPager中点的容器
	ViewPager vp_viewpager;//底部标签viewpager
	MatchRankingAdapter listViewAdapter; // ListView的适配器
	MatchRankingAdapter_1 listViewAdapter_1; // ListView的适配器
	MatchRankingPagerAdapter adapter;
	LinearLayout ll_popup;
	PopupWindow pop;//弹出框
	/**
	 * matchId comes from the launching intent, or -1 when the extra is absent; rankId is the type
	 * value of the selected tag, taken from rankTypes.
	 */
	int matchId,rankId;//比赛id
	RankingType ranktype; //获得ViewPager标签
	/**
	 * Each value is a rank type; instantiateItem uses value minus one as an index into its name
	 * table, so the values must lie in 1..8.
	 */
	ArrayList<Integer> rankTypes; //标签的类型
	/**
	 * Holds the last page received, with the user's own row inserted at index 0.
	 */
	ArrayList<RankingList> list;
	/**
	 * currentItemPosition is the selected tag's index across all pages (page * 3 + slot).
	 * itemIndex is the loop counter of instantiateItem.
	 */
	int currentItemPosition,itemIndex,myRankNum; //当前viewpager循环位置
	/**
	 * The tag currently drawn as selected; toMatchRankType restores its unselected style before
	 * marking the next one.
	 */
	TextView PreSelectedTextView;
	RankDetails rank;
	int queryFlag = 1; //查询标记 1：赛事排名；2：好友排名
	/**
	 * The source last chosen in the popup. A popup button sends a new request only when its flag
	 * differs from this, so picking the active source again just closes the popup.
	 */
	int currentFlag = 1;
	/**
	 * The list header for the current rank type; it is removed before its replacement is added.
	 */
	View headView;
	/**
	 * A separately inflated copy of the layout, used only as the anchor when the popup is shown.
	 */
	View parentView;
	/**
	 * Rank type whose header and adapter are installed. It starts at 0, so the first selection
	 * always installs them and sends a request.
	 */
	private int currentType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, and initView must run before
		// initData because the response handlers use the views it finds.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.match_ranking);
		//初始化视图
		initView();
		//设置数据
		initData();
	}
	
	public void initView(){
		parentView = View.inflate(this, R.layout.match_ranking, null);
		tv_actionbar_title = (TextView)findViewById(R.id.tv_actionbar_title);
		ImageButton btn_back = (ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TDevice.hideSoftKeyboard(getCurrentFocus());
				onBackPressed();
			}
		});
		TextView tv_selector = (TextView)findViewById(R.id.tv_selector);
		/* ----------------------------- 打开关闭pop -------------------------- */
		pop=new PopupWindow(this);

		//获取属性xml
		View view=getLayoutInflater().inflate(R.layout.item_matchpopupwindows, null);

		//显示位置变量
		ll_popup=(LinearLayout) view.findViewById(R.id.ll_popup);

		// The popup is built once here and reused. A background drawable, together with focusable
		// and outside-touchable, lets a touch outside the popup dismiss it.
		pop.setWidth(LayoutParams.MATCH_PARENT);//设置宽度
		pop.setHeight(LayoutParams.WRAP_CONTENT);//设置高度
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);


		RelativeLayout parent=(RelativeLayout) view.findViewById(R.id.parent);

		//弹出框中的按钮
		Button matchranking=(Button) view.findViewById(R.id.item_popupwindows_matchranking);
		Button friendranking=(Button) view.findViewById(R.id.item_popupwindows_friendranking);
		Button btnCancel=(Button) view.findViewById(R.id.item_popupwindows_cancel);


		// Tapping the popup's root area closes it and stops any running slide-in animation on its
		// content.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		matchranking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pageIndex goes back to 1 even when no request is sent. A request is sent only
				// when the source actually changes.
				queryFlag = 1;
				pageIndex = 1;
				if(queryFlag != currentFlag){
					tv_actionbar_title.setText(R.string.matchRanking);
					// Rank types above 2 use otherRankingHandler and MatchRankingAdapter_1, and types 1
					// and 2 use strokeRankingHandler and MatchRankingAdapter. This must agree with the
					// adapter installed in toMatchRankType.
					if(rankId>2){
						GalroNiaAPI.getRanking(matchId,rankId,pageIndex,otherRankingHandler);
					}else{
						GalroNiaAPI.getRanking(matchId,rankId,pageIndex,strokeRankingHandler);
					}
				}
				currentFlag = 1;
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// Sets queryFlag to 2 and requests page 1 from the friend endpoint when the source
		// changes. The title set here is what toMatchRankType later compares with a literal to
		// choose the endpoint.
		friendranking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MatchRankingActivity.this.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
				queryFlag = 2;
				pageIndex = 1;
				if(queryFlag != currentFlag){
					tv_actionbar_title.setText(R.string.friendRanking);
					if(rankId>2){
						GalroNiaAPI.getFriendRanking(matchId,rankId,pageIndex,otherRankingHandler);
					}else{
						GalroNiaAPI.getFriendRanking(matchId,rankId,pageIndex,strokeRankingHandler);
					}
				}
				currentFlag = 2;
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});

		//选择赛事排名  个人排名按钮事件
		tv_selector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The slide-in animation starts on the content before the popup is shown at the
				// bottom of parentView.
				ll_popup.startAnimation(AnimationUtils.loadAnimation(MatchRankingActivity.this, R.anim.activity_translate_in));
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

		/* ViewPager页面切换监听 */
		vp_viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
		// The activity itself handles page changes, and onPageSelected moves the solid dot.
		vp_viewpager.setOnPageChangeListener(this);
		
		/* 下拉刷新 */
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Refresh always reloads page 1 of the current source, and refeshHandler replaces
				// the list with it.
				pageIndex = 1;
				if(queryFlag == 1){
					GalroNiaAPI.getRanking(matchId,rankId,pageIndex,refeshHandler);
				}else{
					GalroNiaAPI.getFriendRanking(matchId,rankId,pageIndex,refeshHandler);
				}
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// pageIndex goes up before the request, and back down when the request fails.
				// Refresh, a tag change and a source change all reset it to 1.
				pageIndex++;
				if(queryFlag == 1){
					GalroNiaAPI.getRanking(matchId,rankId,pageIndex,loadMoreHandler);
				}else{
					GalroNiaAPI.getFriendRanking(matchId,rankId,pageIndex,loadMoreHandler);
				}
			}
		});
		
		/* 排名列表 */
		lv_ranking = (PullableListView) findViewById(R.id.content_view);
		
		/* ViewPager底部指示点容器 */
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
	}

	//初始化ViewPager的指示点
	public void initViewDote() {
		if(rankTypes != null && rankTypes.size()>3){ //只有当大于三个的时候才显示点（ViewPager滑动的长度）
			// One dot per pager page, using the same ceiling division as getCount. For example, 7
			// types give (7-1)/3+1 = 3 dots; with 3 or fewer types the block is skipped and no
			// dots are added.
			for (int i = 0; i < (rankTypes.size()-1)/3+1; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView dot = new ImageView(this);
				dot.setBackground(getResources().getDrawable(R.drawable.dot_selector));
				dot.setEnabled(false); //将点的状态设置为不可用
				if (i != 0) {
					params.leftMargin = 12;//设置点的间距
				}
				dot.setLayoutParams(params);
				ll_dot.addView(dot);
			}
			// The first dot matches page 0, the page shown after the adapter is set.
			ll_dot.getChildAt(0).setEnabled(true); //将第一个点状态设置为可用（选中）
		}
	}

	/**
	 * Reads the match id, then asks for the list of rank types. The same timestamp is sent as a
	 * parameter and is also included in the map that AppConfig.getDigest signs.
	 */
	public void initData(){
		//获取当前赛事id
		Intent intent = getIntent();
		//获取赛事Id
		matchId = intent.getIntExtra("matchId", -1);
		//获取系统时间戳
		String timestamp = System.currentTimeMillis() + "";
		//生成存储appId与appSecret的map
		Map<String, String> map = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps the entries in the insertion order below when getDigest receives
		// them.
		map.put("memberId",AppContext.getInstance().getLoginUser().getMemberId());
		map.put("tnno",matchId+"");
		map.put("appId", "YOUR_APP_ID");
		map.put("appSecret", "YOUR_APP_SECRET");
		map.put("timestamp", timestamp);
		//封装排名标签请求
		GalroNiaAPI.getRankTypes(matchId,timestamp,AppConfig.getDigest(map), rankTypesHandler);
	}

	//网络请求监听(查询标签)
	AsyncHttpResponseHandler rankTypesHandler = new AsyncHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers,
							  byte[] responseBody) {
			// Gson decodes the body. A null result or a null type list leaves rankTypes null, so
			// no dots, no pager adapter, and a toast.
			Gson gson = new Gson();
			String json = new String(responseBody);
			ranktype = gson.fromJson(json, RankingType.class);	
			rankTypes = ranktype != null ? ranktype.getRankTypes() : null;
			// Dots are built before the adapter is set so that ll_dot has children when pages
			// change.
			initViewDote();
			System.out.println("获取到的网络数据：" + json);
			if(rankTypes != null && rankTypes.size()!= 0){
				//网络获取成功时更新界面
				adapter = new MatchRankingPagerAdapter();
				vp_viewpager.setAdapter(adapter);
				// The cast chain expects page 0 to be attached once setAdapter returns, with a
				// LinearLayout root whose first child is the tag row.
				LinearLayout firstPage = (LinearLayout) vp_viewpager.getChildAt(0);
				System.out.println("ll:" + firstPage);
				LinearLayout tagRow = (LinearLayout) firstPage.getChildAt(0);
				TextView firstTag = (TextView) tagRow.getChildAt(0);
				// Selects the first type. Because currentType is still 0, toMatchRankType installs
				// a header and adapter and requests page 1.
				rankId = rankTypes.get(0);
				toMatchRankType(firstTag, rankId);
			}else{
				ToastUtil.showMessage("对不起没有排名数据");
			}
		}

		// A failed tag request leaves the pager empty, and no ranking is requested.
		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
		                      byte[] responseBody, Throwable error) {
		}
	};
	
	//网络请求监听(查询排名)
	AsyncHttpResponseHandler strokeRankingHandler= new AsyncHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers,
							  byte[] responseBody) {
			// The body is parsed twice: first as a JSONObject to check returnCode, then with Gson.
			// A missing returnCode throws JSONException, which is caught and only printed.
			Gson gson = new Gson();
			String json = new String(responseBody);
			try {
				JSONObject js = new JSONObject(json);
				String returnCode = js.getString("returnCode");
				// Any returnCode other than this value shows a toast, and the list is left as it
				// was.
				if(returnCode.equals("000000")){
					rank = gson.fromJson(json, RankDetails.class); 
					if(rank != null){
						list = rank.getRankingList();
						int luckyNum = rank.getLuckyNumber();
						myRankNum = rank.getRankNum(); //我的排名
						System.out.println("我的排名：" + myRankNum);
						String myNick = rank.getRankNumNick();
						String myScore = rank.getScore();
						int scoreNo = rank.getScoreNo();
						// The user's own rank comes from the top-level fields of the response and
						// is wrapped as a RankingList so that it can sit at index 0 of the page.
						RankingList myRank = new RankingList();
						myRank.setRankNum(myRankNum); //将我的排名放到ArrayList中，再显示在headview中
						myRank.setScore(myScore);
						myRank.setRankNumNick(myNick);
						myRank.setScoreNo(scoreNo);
						myRank.setRankNumLucky(rank.getRankNumLucky());
						if(list != null){
							list.add(0, myRank);
						}
						//网络获取成功时更新界面
						if(list != null && list.size()>0){
							listViewAdapter.refresh(list,luckyNum);
						}else{
							listViewAdapter.refresh(null,luckyNum);
							lv_ranking.setEmptyView(null);
						}
					}else{
						ToastUtil.showMessage("没有数据！！！");	
					}
				}else{
					ToastUtil.showMessage("对不起没有数据！！！");
				}
			} catch (JSONException e) {
				System.out.println("异常了");
			}
			
		}

		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				byte[] responseBody, Throwable error) {
			
		}
	};
	
	//网络请求监听(查询排名)
	AsyncHttpResponseHandler otherRankingHandler= new AsyncHttpResponseHandler(){
		// Same flow as strokeRankingHandler, but it feeds listViewAdapter_1, which toMatchRankType
		// installs for types above 2.
		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers,
							  byte[] responseBody) {
			Gson gson = new Gson();
			String json = new String(responseBody);
			System.out.println("json22:" + json);
			try {
				JSONObject js = new JSONObject(json);
				String returnCode = js.getString("returnCode");
				if(returnCode.equals("000000")){
					rank = gson.fromJson(json, RankDetails.class); 
					System.out.println("rank:" + rank);
					if(rank != null){
						list = rank.getRankingList();
						int luckyNum = rank.getLuckyNumber();
						myRankNum = rank.getRankNum();
						String myNick = rank.getRankNumNick();
						String myScore = rank.getScore();
						int scoreNo = rank.getScoreNo();
						RankingList myRank = new RankingList();
						myRank.setRankNum(myRankNum); //将我的排名放到ArrayList中，再显示在headview中
						myRank.setScore(myScore);
						myRank.setRankNumNick(myNick);
						myRank.setScoreNo(scoreNo);
						myRank.setRankNumLucky(rank.getRankNumLucky());
						if(list != null){
							list.add(0, myRank);//添加第一行数据的
						}
						System.out.println("listd的长度" + (list != null ? list.size() : 0));
						//网络获取成功时更新界面
						if(list != null && list.size()>0){
							listViewAdapter_1.refresh(list,luckyNum);
						}else{
							listViewAdapter_1.refresh(null,luckyNum);
							lv_ranking.setEmptyView(null);
						}
					}else{
						ToastUtil.showMessage("没有数据！！！");	
					}
				}else{
					ToastUtil.showMessage("对不起没有数据！！！");
				}
			} catch (JSONException e) {
				System.out.println("异常了");
			}
			
		}

		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				byte[] responseBody, Throwable error) {
			
		}
	};

	AsyncHttpResponseHandler refeshHandler = new AsyncHttpResponseHandler(){

		// Unlike the initial handlers, returnCode is not checked here: whatever Gson decodes
		// replaces the list, with the own row again at index 0.
		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {

			String json =new String(responseBody);
			Gson gson = new Gson();
			rank = gson.fromJson(json, RankDetails.class);	
			if(rank == null){
				ToastUtil.showMessage("没有数据！！！");
				// refreshFinish gets 0 on both success paths and 1 in onFailure, so the pull
				// header always finishes.
				ptrl.refreshFinish(0);
				return;
			}
			list = rank.getRankingList();
			myRankNum = rank.getRankNum(); //我的排名
			int luckyNum = rank.getLuckyNumber();
			String myNick = rank.getRankNumNick();
			String myScore = rank.getScore();
			int scoreNo = rank.getScoreNo();
			RankingList myRank = new RankingList();
			myRank.setRankNum(myRankNum);
			myRank.setScore(myScore);
			myRank.setRankNumNick(myNick);
			myRank.setScoreNo(scoreNo);
			myRank.setRankNumLucky(rank.getRankNumLucky());
			if(list != null){
				list.add(0, myRank);
			}
			// The adapter is chosen by the same rankId rule as strokeRankingHandler and
			// otherRankingHandler. A null adapter is skipped.
			if(rankId>2 && listViewAdapter_1!=null){
				listViewAdapter_1.refresh(list,luckyNum);
			}else if(listViewAdapter!=null){
				listViewAdapter.refresh(list,luckyNum);
			}
			ptrl.refreshFinish(0);
		}

		@Override
		public void onFailure(int arg0, org.apache.http.Header[] arg1, byte[] arg2, Throwable arg3) {
			ptrl.refreshFinish(1);
		}
	};
	
	/**
	 * Only the server rows are appended; no own row is added for later pages.
	 */
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {

			Gson gson = new Gson();
			String json = new String(responseBody);
			rank = gson.fromJson(json, RankDetails.class); 
			// An empty or missing page shows the no-more toast. Only onFailure steps pageIndex
			// back.
			if(rank != null && rank.getRankingList() != null && rank.getRankingList().size()>0){
				if(rankId > 2){
					listViewAdapter_1.addDataAndRefresh(rank.getRankingList());
				}else{
					listViewAdapter.addDataAndRefresh(rank.getRankingList());
				}
			}else{
				ToastUtil.showMessage("没有更多数据了！！！");
			}
			ptrl.loadmoreFinish(0);
		}

		@Override
		public void onFailure(int arg0, org.apache.http.Header[] arg1, byte[] arg2, Throwable arg3) {
			pageIndex--;
			ptrl.loadmoreFinish(1);
		}
	};

	//viewpager的Adapter
	class MatchRankingPagerAdapter extends PagerAdapter{
		/**
		 * Pages hold three tags each, rounded up: 5 types give (5-1)/3+1 = 2 pages. The adapter is
		 * created only when rankTypes is non-empty.
		 */
		@Override
		public int getCount() {
			return (rankTypes.size()-1)/3+1;
		}
		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			return view == arg1;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {		
			 View view = View.inflate(MatchRankingActivity.this, R.layout.item_viewpager,null);
			 ll_ranktype = (LinearLayout) view.findViewById(R.id.ll_ranktype);	
			int num ;
			// The last page takes the remainder. With 5 types, page 1 gets 5 - 1*3 = 2 tags.
			if (position < getCount() - 1){ //不是最后一页时每页显示三个
				num = 3;
			} else {
				num =rankTypes.size()- (getCount() - 1) * 3;
			}
			System.out.println("num:" + num);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT, 1.0f);
			for(itemIndex = 0;itemIndex < num;itemIndex++){//一个LinearLayout中包含3个TextView
				TextView textView = new TextView(MatchRankingActivity.this);
				if (itemIndex != 0) {
					params.leftMargin = 20;//设置标签的间距
				}
				textView.setLayoutParams(params);
				textView.setGravity(Gravity.CENTER);
				String[] rankTypeNames = {"总杆排名","净杆排名","最近洞排名","最远距离排名","一杆进洞排名","小鸟球排名","老鹰球排名","信天翁排名"};
				// The tag's type is rankTypes[position*3 + itemIndex], and its label is the name
				// at that type minus one. For example, page 1, slot 0 reads rankTypes[3]; if that
				// value is 4, the label is rankTypeNames[3].
				textView.setText(rankTypeNames[rankTypes.get(itemIndex+position*3)-1]);
				textView.setTextColor(getResources().getColor(R.color.red));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.67f);
				// The background drawable depends on how many tags share the row: one, two, or
				// three.
				if(num == 1){
					textView.setBackgroundResource(R.drawable.pmbgd2); //只有一个
				}else if(num == 2){
					textView.setBackgroundResource(R.drawable.pmbgz2); //有两个
				}else{
					textView.setBackgroundResource(R.drawable.pmbg2);//默认三个
				}
				textView.setClickable(true);
				textView.setFocusable(true);
				// The absolute index lets the click handler find the type in rankTypes without
				// knowing the page.
				textView.setTag(position*3+itemIndex); // 给textView做个标记，用于识别是否被选中
				ll_ranktype.addView(textView);
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						TextView currentTextView = (TextView) view;
						// A click records the absolute index and rankId before toMatchRankType
						// restyles the tags and reloads.
						currentItemPosition = (Integer) currentTextView.getTag();
						rankId = rankTypes.get(currentItemPosition); //标签ID
						toMatchRankType(currentTextView, rankId);
					}
				});
				// ViewPager builds page views again when it instantiates them, so the selected
				// style is restored here from currentItemPosition. The restored view also becomes
				// PreSelectedTextView.
				if(currentItemPosition == position*3+itemIndex){
						System.out.println("currentItemPosition:" + currentItemPosition);
						TextView tv = (TextView) ll_ranktype.getChildAt(itemIndex);
						tv.setTextColor(getResources().getColor(R.color.white));
						if(num == 1){
							tv.setBackgroundResource(R.drawable.pmbgd1); // 选中状态
						}else if(num == 2){
							tv.setBackgroundResource(R.drawable.pmbgz1); // 选中状态
						}else{
							tv.setBackgroundResource(R.drawable.pmbg1); // 选中状态
						}
					PreSelectedTextView = tv;  //保存当前选中的TextView
				}
			}
			container.addView(view);
			return view;
		}	
		//销毁Item时调用
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed view is the one returned by instantiateItem, which isViewFromObject
			// matches by identity.
			container.removeView((View) object);
		}
	}
	
	public void toMatchRankType(TextView currentTextView,int rankId){
		// Any tag selection restarts paging at 1, even when the same type is tapped again and no
		// request follows.
		pageIndex = 1;
		/**
		 *  将上一次选中的标签恢复为未选中样式，当前标签设为选中样式
		 */
		if(PreSelectedTextView != null){
			PreSelectedTextView.setTextColor(getResources().getColor(R.color.red));
			PreSelectedTextView.setBackground(getResources().getDrawable(R.drawable.pmbg2));	// 未选中状态
		}
		// Selected tags always get the three-tag drawables, whatever the row size.
		currentTextView.setTextColor(getResources().getColor(R.color.white));
		currentTextView.setBackground(getResources().getDrawable(R.drawable.pmbg1)); // 选中状态
		PreSelectedTextView = currentTextView;
		System.out.print("num:" + myRankNum);

		// 根据点击的标签，进行不同的事件处理
		if(rankId > 2){ // rankId >2
			queryType = rankId;
			// Header, adapter and request are rebuilt only when the type changes. Tapping the
			// already active tag only redoes the styling.
			if(currentType !=queryType){
				lv_ranking.removeHeaderView(headView);
				switch (rankId) {
					case 3:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_3_1, null);
						break;
					case 4:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_4_1, null);
						break;
					case 5:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_5_1, null);
						break;
					case 6:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_6_1, null);
						break;
					case 7:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_7_1, null);
						break;
					case 8:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_8_1, null);
						break;

					default:
						break;
				}
				// Adds the header inflated in the switch above; a type outside 3..8 matches no
				// case and keeps the previous headView.
				lv_ranking.addHeaderView(headView);
				// The new adapter starts with no data and is filled by otherRankingHandler.
				// Load-more and refresh also route to it while rankId is above 2.
				listViewAdapter_1 = new MatchRankingAdapter_1(this,null);
				lv_ranking.setAdapter(listViewAdapter_1);
				// The source is chosen by the title text, not by queryFlag.
				if(tv_actionbar_title.getText().toString().equals("好友排名")){
					GalroNiaAPI.getFriendRanking(matchId,rankId,pageIndex,otherRankingHandler);
				}else{
					GalroNiaAPI.getRanking(matchId,rankId,pageIndex,otherRankingHandler);
				}
			}
			currentType = rankId;
		}else{ //rankId <= 2
			queryType = rankId;
			if(currentType !=queryType){
				lv_ranking.removeHeaderView(headView);
				switch(rankId){
					case 1:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_1_1, null);
						break;
					case 2:
						headView  = LayoutInflater.from(this).inflate(R.layout.item_rankinghead_2_1, null);
						break;
					default:
						break;
				}
				lv_ranking.addHeaderView(headView);
				// Types 1 and 2 share MatchRankingAdapter, which strokeRankingHandler fills.
				listViewAdapter = new MatchRankingAdapter(this,null);
				lv_ranking.setAdapter(listViewAdapter);
				if(tv_actionbar_title.getText().toString().equals("好友排名")){
					GalroNiaAPI.getFriendRanking(matchId,rankId,pageIndex,strokeRankingHandler);
				}else{
					GalroNiaAPI.getRanking(matchId,rankId,pageIndex,strokeRankingHandler);
				}
				
			}
			currentType = rankId;
		}
	}

	//viewpager监听
	int prePostion; //上一个postion
	@Override
	public void onPageScrolled(int position, float positionOffset,
		int positionOffsetPixels) {	
	}
	@Override
	public void onPageSelected(int position) {
		((ImageView) ll_dot.getChildAt(prePostion))
				.setBackgroundResource(R.drawable.emptydot);
		((ImageView) ll_dot.getChildAt(position))
				.setBackgroundResource(R.drawable.soliddot);
		prePostion = position;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		      
	}
}
