/*
 * Shows one golf match's ranking rows for friends. The screen is split by rank type code. On
 * create it asks the server for the type codes of the match id from the intent and builds pages of
 * type buttons, three per page. It then loads the first code through toMatchRankType, which swaps
 * the list header and adapter and fetches page 1. Pull-down reloads page 1 and pull-up appends the
 * next page, both from the shared matchId, rankId and pageIndex fields. A popup opened from the
 * selector text leads to the match ranking screen or to a fresh copy of this screen.
 */
package galronia.golf.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a friend ranking for one match. A ViewPager of rank-type buttons, 3 per page, sits above a
 * pull-to-refresh list. The rank types come from getRankTypes, and each type's rows come from
 * getFriendRanking.
 */
public class FriendRankingActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Created only once rankTypes has arrived and is non-empty, because getCount reads rankTypes.
     */
    MatchRankingPagerAdapter adapter;
    private LinearLayout ll_ranktype, ll_dot;
    /**
     * Last parsed response; every handler overwrites it.
     */
    RankDetails rank;
    RankingType ranktype;
    // 记录上一次点的位置
    int prePostion;
    /**
     * Type codes in server order. Button slot s on pager page p shows the code at index p*3+s.
     */
    ArrayList<Integer> rankTypes;
    /**
     * Rows from the latest full load; the handlers put an extra row built from the response's
     * top-level fields at index 0.
     */
    ArrayList<RankingList> list;
    PullableListView lv_ranking;
    /**
     * rankId decides which adapter the refresh and load-more handlers feed. matchId is read from
     * the "matchId" extra, with -1 when the extra is absent.
     */
    int rankId, matchId;
    View headView;
    MatchRankingAdapter listViewAdapter;
    MatchRankingAdapter_1 listViewAdapter_1;
    TextView currentTextView, PreSelectedTextView;
    ViewPager vp_viewpager;
    int myRankNum;
    /**
     * currentItemPosition is the flat index of the last clicked button over all pages;
     * instantiateItem uses it to re-highlight that button when a page is rebuilt. itemIndex is the
     * loop counter of instantiateItem, kept as a field.
     */
    int currentItemPosition,itemIndex;
    private PullToRefreshLayout ptrl;

    private int visibleLastIndex = 0; // 最后的可视项索引
    private int pageIndex = 1;// 页数
    /**
     * queryType and currentType hold rank codes. currentType starts at 0, which matches no code,
     * so the first toMatchRankType call always sets up the list.
     */
    private int queryType = 1;// 赛事排名类型
    private int currentType;// 记录当前类型代号


    /**
     * Appends the next page to whichever adapter rankId selects; no top-level row is inserted
     * here, unlike a full load.
     */
    AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            Gson gson = new Gson();
            // Decoded with the platform default charset.
            String json = new String(bytes);
            System.out.println("json:" + json);
            rank = gson.fromJson(json, RankDetails.class);
            System.out.println("rank:" + rank);
            // A null response, a null list and an empty list are all treated as the end of the
            // data.
            if (rank != null && rank.getRankingList() != null && rank.getRankingList().size() > 0) {
                if (rankId > 2) {
                    listViewAdapter_1.addDataAndRefresh(rank.getRankingList());
                } else {
                    listViewAdapter.addDataAndRefresh(rank.getRankingList());
                }
            } else {
                ToastUtil.showMessage("没有更多数据了！！！");
            }
            // An empty page still finishes load-more with the success state 0. Only a network
            // failure passes 1, and takes pageIndex back to the page that was not had.
            ptrl.loadmoreFinish(0);
        }

        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Undoes the increment made in onLoadMore, so the next pull asks for the same page
            // again: a failed request for page 3 leaves pageIndex at 2, and the next pull asks for
            // 3 again.
            pageIndex = pageIndex - 1;
            ptrl.loadmoreFinish(1);
        }
    };
    /**
     * Answers a pull-down for page 1 and replaces the list contents. Unlike the type-selection
     * handlers it does not check returnCode.
     */
    AsyncHttpResponseHandler refeshHandler = new AsyncHttpResponseHandler() {
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

            String json = new String(bytes);
            Gson gson = new Gson();
            rank = gson.fromJson(json, RankDetails.class);
            if (rank == null) {
                ToastUtil.showMessage("没有数据！！！");
                ptrl.refreshFinish(0);
                return;
            }
            list = rank.getRankingList();
          //myluckynumber
          int myLuckyNumber=rank.getLuckyNumber();
            myRankNum = rank.getRankNum();
            String nickName = rank.getRankNumNick();
            String score = rank.getScore();
            int scoreNo = rank.getScoreNo();
            // Builds a row from the response's top-level rank, nickname, score and scoreNo, so it
            // can be shown above the ranked rows.
            RankingList rankingList= new RankingList();
            rankingList.setRankNum(myRankNum);
            rankingList.setScore(score);
            rankingList.setRankNumNick(nickName);
            rankingList.setScoreNo(scoreNo);
            // With a null list the extra row is dropped and the adapter is refreshed with null.
            if (list != null) {
                list.add(0, rankingList);
            }

            if (rankId > 2) {
                listViewAdapter_1.refresh(list,myLuckyNumber);
            } else {
                listViewAdapter.refresh(list,myLuckyNumber);
            }

            // Reports success even when the list was null.
            ptrl.refreshFinish(0);
        }

        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ptrl.refreshFinish(1);
        }
    };


    /**
     * First load after choosing code 1 or 2. Only a returnCode of "000000" is treated as data; any
     * other code just shows a toast.
     */
    AsyncHttpResponseHandler strokeRankingHandler = new AsyncHttpResponseHandler() {
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            Gson gson = new Gson();
            String json = new String(bytes);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when the key is missing; the catch below then
                // ends the method with nothing shown.
                String returnCode = jsonObject.getString("returnCode");
                if (returnCode.equals("000000")) {
                    rank = gson.fromJson(json, RankDetails.class);
                    System.out.println("rank:" + rank);
                    if (rank != null) {

                        list = rank.getRankingList();
                        myRankNum = rank.getRankNum();
                        String nickName = rank.getRankNumNick();
                        int myLuckyNumber = rank.getLuckyNumber();
                        String score = rank.getScore();
                        int scoreNo = rank.getScoreNo();
                        RankingList rankingList= new RankingList();
                        rankingList.setRankNum(myRankNum);
                        rankingList.setScore(score);
                        rankingList.setRankNumNick(nickName);
                        rankingList.setScoreNo(scoreNo);
                        if (list != null) {
                            list.add(0,rankingList);
                        }
                        // The extra row was just added, so a non-null list always has at least one
                        // entry; the else branch is reached only when the list is null.
                        if (list != null && list.size() > 0) {

                            listViewAdapter.refresh(list,myLuckyNumber);
                        }
                        //list不存在,就要清空前一次记录
                        else {
                            // Passing null clears the rows left from the previously chosen type.
                            listViewAdapter.refresh(null,myLuckyNumber);
                            lv_ranking.setEmptyView(null);//listview为空是的显示
                        }
                    } else {
                        //数据不存在
                        ToastUtil.showMessage("没有数据！！！");
                    }
                } else {
                    ToastUtil.showMessage("对不起没有数据！！！");
                }

            } catch (JSONException e) {

            }
        }

        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };


    /**
     * Same flow as strokeRankingHandler, but for codes 3 to 8, and it feeds MatchRankingAdapter_1.
     */
    AsyncHttpResponseHandler otherRankingHandler = new AsyncHttpResponseHandler() {
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            Gson gson = new Gson();
            String json = new String(bytes);
            System.out.println("json22:" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String returnCode = jsonObject.getString("returnCode");
                if (returnCode.equals("000000")) {

                    rank = gson.fromJson(json, RankDetails.class);

                    System.out.println("rank:" + rank);
                    if (rank != null) {

                        list = rank.getRankingList();
                        int myLuckyNumber = rank.getLuckyNumber();
                        myRankNum = rank.getRankNum();
                        String nickName = rank.getRankNumNick();
                        String score = rank.getScore();
                        int scoreNo = rank.getScoreNo();
                        RankingList rankingList= new RankingList();
                        rankingList.setRankNum(myRankNum);
                        rankingList.setScore(score);
                        rankingList.setRankNumNick(nickName);
                        rankingList.setScoreNo(scoreNo);
                        if (list != null) {
                            list.add(0, rankingList);
                        }
                        if (list != null && list.size() > 0) {
                            listViewAdapter_1.refresh(list,myLuckyNumber);
                        } else {
                            listViewAdapter_1.refresh(null,myLuckyNumber);
                            lv_ranking.setEmptyView(null);// 列表为空显示
                        }
                    } else {
                        // 数据不存在
                        ToastUtil.showMessage("没有数据！！！");
                    }
                } else {
                    ToastUtil.showMessage("对不起没有数据！！！");
                }

            } catch (JSONException e) {
                // 将异常吞了
                System.out.println("异常了");
            }
        }

        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        }
    };

    /**
     * Receives the getRankTypes result requested in initData and drives the first ranking load.
     */
    AsyncHttpResponseHandler rankTypesHandler = new AsyncHttpResponseHandler() {
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            Gson gson = new Gson();
            String json = new String(bytes);
            ranktype = gson.fromJson(json, RankingType.class);
            rankTypes = ranktype != null ? ranktype.getRankTypes() : null;
            // 初始化点的位置()
            initViewDote();
            System.out.println("赛事排名数据：" + json);
            if (rankTypes != null && rankTypes.size() != 0) {
                // Setting the adapter here makes the pager create its first page, which the next
                // lines read back.
                adapter = new MatchRankingPagerAdapter();
                vp_viewpager.setAdapter(adapter);
                // 正确找到位置
                LinearLayout firstPage = (LinearLayout) vp_viewpager.getChildAt(0);
                LinearLayout tagRow = (LinearLayout) firstPage.getChildAt(0);
                TextView firstTag = (TextView) tagRow.getChildAt(0);
                // 获取当前的赛事排名类型
                rankId = rankTypes.get(0);
                // 根据对应的类型做出对应操作
                toMatchRankType(firstTag, rankId);
            } else {
                ToastUtil.showMessage("对不起没有排名数据");
            }
        }

        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.friend_ranking);
        // The views must exist before initData starts the request whose handler fills them.
        initView();
        initData();
    }

    View parentView;
    PopupWindow pop;
    LinearLayout ll_popup;
    public void initView() {
        // Inflated but never attached; it only serves as the anchor view given to showAtLocation.
        parentView = View.inflate(this, R.layout.match_ranking, null);
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(getCurrentFocus());
                onBackPressed();

            }
        });
        TextView tv_selector = (TextView) findViewById(R.id.tv_selector);
        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_matchpopupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button matchranking = (Button) view.findViewById(R.id.item_popupwindows_matchranking);
        Button friendranking = (Button) view.findViewById(R.id.item_popupwindows_friendranking);
        Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        matchranking.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the match ranking screen without passing the match id.
                Intent intent = new Intent(FriendRankingActivity.this, MatchRankingActivity.class);

                startActivity(intent);

                pop.dismiss();
                ll_popup.clearAnimation();
            }

        });
        friendranking.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                // 消失
                pop.dismiss();
                ll_popup.clearAnimation();
                // Starts another instance of this screen for the same match id; the current one
                // stays on the back stack.
                Intent intent = new Intent(FriendRankingActivity.this, FriendRankingActivity.class);
                int matchId = getIntent().getIntExtra("matchId", -1);
                intent.putExtra("matchId", matchId);
                startActivity(intent);

            }

        });

        // 取消按钮
        btnCancel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                pop.dismiss();
                ll_popup.clearAnimation();

            }
        });
        tv_selector.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_popup.startAnimation(AnimationUtils.loadAnimation(FriendRankingActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

            }
        });
        vp_viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        vp_viewpager.setOnPageChangeListener(this);


        // 加载等待效果
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        // Pull-down always restarts at page 1, and pull-up asks for the page after the last one
        // requested.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // 下拉刷新操作
                pageIndex = 1;
                // Reloads page 1 for the type last selected, since rankId is set on each
                // selection.
                GalroNiaAPI.getFriendRanking(matchId, rankId, pageIndex, refeshHandler);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // 加载操作
                pageIndex = pageIndex + 1;
                GalroNiaAPI.getFriendRanking(matchId, rankId, pageIndex, loadMoreHandler);

            }
        });

        lv_ranking = (PullableListView) findViewById(R.id.content_view);

        ll_dot = (LinearLayout) findViewById(R.id.ll_dot);

    }

    /**
     * Adds one dot per pager page, but only when there are more than three types, that is, more
     * than one page. With eight types it adds (8-1)/3+1 = 3 dots.
     */
    public void initViewDote() {
        // 初始化点的位置()
        if (rankTypes != null && rankTypes.size() > 3) {
            int index = 0;
            // (n-1)/3+1 is n/3 rounded up for n of at least 1, the same page count getCount
            // returns.
            for (index = 0; index < (rankTypes.size() - 1) / 3 + 1; index++) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ImageView imageView = new ImageView(this);
                imageView.setBackground(getResources().getDrawable(R.drawable.dot_selector));
                imageView.setEnabled(false);
                if (index != 0) {
                    // The spacing between dots is given in pixels, not dp.
                    layoutParams.leftMargin = 12;
                }
                imageView.setLayoutParams(layoutParams);
                ll_dot.addView(imageView);
            }
            // The first dot starts enabled, matching prePostion's initial value of 0.
            ll_dot.getChildAt(0).setEnabled(true);
        }
    }

    public void initData() {
        // 知道是哪个赛事
        matchId = getIntent().getIntExtra("matchId", -1);
        // Milliseconds since the epoch as a string. It goes both into the digest map and into the
        // request itself.
        String timestamp = "" + System.currentTimeMillis();

        // LinkedHashMap keeps the insertion order, so the entries reach getDigest in the order
        // they are put.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("memberId", (AppContext.getInstance().getLoginUser().getMemberId()));
        map.put("tnno", "" + matchId);
        map.put("appId", "YOUR_APP_ID");
        map.put("appSecret", "YOUR_APP_SECRET");
        map.put("timestamp", timestamp);
        // The digest is computed from the map just built, and the response goes to
        // rankTypesHandler.
        GalroNiaAPI.getRankTypes(matchId, timestamp, AppConfig.getDigest(map),
                rankTypesHandler);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 上一个的圆点背景置为空
        ((ImageView) ll_dot.getChildAt(prePostion)).setBackgroundResource(R.drawable.emptydot);
        // 当前的圆点背景置为实
        ((ImageView) ll_dot.getChildAt(position)).setBackgroundResource(R.drawable.soliddot);
        // Remembered so the next page change can clear this dot back to the empty drawable.
        prePostion = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 定义个pageadapter来处理元素
     *
     */
    class MatchRankingPagerAdapter extends PagerAdapter {

        /**
         * One page per three types, rounded up: 3 types give 1 page, 4 give 2, and 7 give 3.
         */
        @Override
        public int getCount() {
            return (rankTypes.size() - 1) / 3 + 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            System.out.println("postion:" + position);

            // Each page is inflated fresh; the ll_ranktype field is overwritten with the row of
            // the page built most recently.
            View view = View.inflate(FriendRankingActivity.this, R.layout.item_viewpager, null);
            ll_ranktype = (LinearLayout) view.findViewById(R.id.ll_ranktype);
            int num;
            // Every page but the last holds three buttons, and the last holds the remainder. With
            // 7 types, page 2 gets 7-2*3 = 1 button; with 6 types, page 1 gets 6-3 = 3.
            if (position < getCount() - 1) {
                num = 3;
            } else {
                num = rankTypes.size() - (getCount() - 1) * 3;
            }
            // 按钮宽度适合屏幕和设置间距的方法
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // Subtracts fixed pixel spacing and splits the rest among three buttons: a width of
            // 1080 gives (1080-40-42)/3 = 332 after integer division.
            width = (width - 10 * 4 - 6 * 7) / 3;
            LayoutParams layoutParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);

            for (itemIndex = 0; itemIndex < num; itemIndex++) {
                TextView textView = new TextView(FriendRankingActivity.this);
                if (itemIndex != 0) {
                    layoutParams.leftMargin = 10 * 2;
                }
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                // The names are indexed by code minus 1, so each code is expected to lie between 1
                // and 8.
                String[] rankTypeNames = {"总杆排名", "净杆排名", "最近洞排名", "最远距离排名", "一杆进洞排名", "小鸟球排名", "老鹰球排名", "信天翁排名"};
                // The flat index into rankTypes is position*3 + itemIndex; for example, page 1
                // slot 2 reads index 5.
                textView.setText(rankTypeNames[rankTypes.get(itemIndex + position * 3) - 1]);
                textView.setTextColor(getResources().getColor(R.color.red));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.67f);
                textView.setBackgroundResource(R.drawable.pmbg2);
                textView.setClickable(true);
                textView.setFocusable(true);
                // 添加点击事件选择排名类型
                // 设置单击事件的tag属性,记载当前的参数
                textView.setTag(position * 3 + itemIndex);

                ll_ranktype.addView(textView);

                // 添加点击事件
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView currentTextView = (TextView) v;
                        // 获取被点击按钮在所有按钮中的位置
                        currentItemPosition = (Integer) (currentTextView.getTag());
                        System.out.println("CURRENTpOSITION:" + currentItemPosition);
                        // Setting rankId before toMatchRankType keeps later pull-to-refresh
                        // requests on the newly chosen type.
                        rankId = rankTypes.get(currentItemPosition);

                        // 跳转到对应的类型相应排名界面
                        toMatchRankType(currentTextView, rankTypes.get(currentItemPosition));
                    }
                });

                // 给当前选择的排名类型一个色彩
                if (currentItemPosition == position * 3 + itemIndex) {
                    System.out.println("currentItemPosition:" + currentItemPosition);
                    // A rebuilt page restores the highlight of the selected button. Because
                    // currentItemPosition starts at 0, page 0's first button is highlighted before
                    // any click.
                    TextView tv = (TextView) ll_ranktype.getChildAt(itemIndex);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackground(getResources().getDrawable(R.drawable.pmbg1));
                    // 记录当前被选中的textView
                    PreSelectedTextView = tv;
                }
            }

            // The page view itself is returned as the key, which is what the identity check in
            // isViewFromObject expects.
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so it can be removed directly.
            container.removeView((View) object);
        }
    }

    /**
     * 根据不同的传递值类型，来实现相应的排名地图
     *
     * @param rankTypeId
     *            排名类型代码
     */
    public void toMatchRankType(TextView currentTextView, int rankTypeId) {
        // 回到初始化页，即从1开始
        pageIndex = 1;

        // 单选效果，置空上一次选择的效果
        if (PreSelectedTextView != null) {
            // Resets the previous selection to the unselected colours, so only one button looks
            // chosen.
            PreSelectedTextView.setTextColor(getResources().getColor(R.color.red));
            PreSelectedTextView.setBackground(getResources().getDrawable(R.drawable.pmbg2));
        }
        // 给出当前选择的效果
        currentTextView.setTextColor(getResources().getColor(R.color.white));
        currentTextView.setBackground(getResources().getDrawable(R.drawable.pmbg1));
        // 记录下当前被选中的TextView
        PreSelectedTextView = currentTextView;

        // Codes 1 and 2 use MatchRankingAdapter with strokeRankingHandler, and codes 3 to 8 use
        // MatchRankingAdapter_1 with otherRankingHandler. The refresh and load-more handlers choose
        // their adapter by rankId > 2, so rankId must always match the adapter currently set here.
        if (rankTypeId > 2) {

            // Choosing the code that is already current skips the reload and only changes which
            // button is highlighted.
            queryType = rankTypeId;
            if (currentType != queryType) {
                // The previous type's header is removed before the header for the new code is
                // inflated and added.
                lv_ranking.removeHeaderView(headView);

                switch (rankTypeId) {
                    case 3:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_3_1,
                                null);
                        break;
                    case 4:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_4_1,
                                null);
                        break;
                    case 5:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_5_1,
                                null);
                        break;
                    case 6:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_6_1,
                                null);
                        break;
                    case 7:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_7_1,
                                null);
                        break;
                    case 8:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_8_1,
                                null);
                }
                lv_ranking.addHeaderView(headView);
                // The new adapter starts with no data until otherRankingHandler fills it.
                listViewAdapter_1 = new MatchRankingAdapter_1(FriendRankingActivity.this, null);
                lv_ranking.setAdapter(listViewAdapter_1);
                // The first page of the new type is requested, since pageIndex was reset above.
                GalroNiaAPI.getFriendRanking(matchId, rankTypeId, pageIndex, otherRankingHandler);
            }
            // Recorded after the check, so that choosing the same code again is recognised as a
            // repeat.
            currentType = rankTypeId;

        } else {

            queryType = rankTypeId;
            if (currentType != queryType) {
                lv_ranking.removeHeaderView(headView);
                switch (rankTypeId) {
                    case 1:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_1_1,
                                null);
                        break;
                    case 2:
                        headView = LayoutInflater.from(FriendRankingActivity.this).inflate(R.layout.item_rankinghead_2_1,
                                null);
                }
                lv_ranking.addHeaderView(headView);
                // A fresh MatchRankingAdapter replaces the old one and stays empty until
                // strokeRankingHandler refreshes it.
                listViewAdapter = new MatchRankingAdapter(FriendRankingActivity.this, null);
                lv_ranking.setAdapter(listViewAdapter);
                // Codes 1 and 2 load through strokeRankingHandler, starting at page 1.
                GalroNiaAPI.getFriendRanking(matchId, rankTypeId, pageIndex, strokeRankingHandler);
            }
            currentType = rankTypeId;

        }

    }


}
