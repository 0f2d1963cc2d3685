/*
 * Shows the total-stroke table of one golf round: a header row of per-hole pars with out, in and
 * total par, plus the scores handed to ZgAdapter. The round arrives as a serialized JFK in the
 * activity intent. If CardDetailActivity.zg_checked already holds score numbers, those are sent to
 * GalroNiaAPI.getZgDetail and the reply is shown instead. A broadcast with action UPDATE_USER
 * carries a JFK whose hidden scores form a new selection; it is stored in zg_checked and triggers
 * the same request through mainHandler. Before any JFK reaches the adapter, each score's hole list
 * is padded to holes 1 to 18, and the header and list share one HorizontalScrollView so they
 * scroll sideways together.
 */
package galronia.golf.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.ZgAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.jfk.Hole;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.bean.jfk.Par;
import galronia.golf.app.bean.jfk.Score;
import galronia.golf.app.ui.CardDetailActivity;
import galronia.golf.app.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ZgFragment extends BaseFragment {
    /**
     * Round read from the activity intent under the key "jfk"; it is shown directly when no
     * selection is stored and is passed on when the user reselects players. findAndFillHoleNoScore
     * pads its hole lists in place.
     */
    public JFK jfk;      // 原始球局数据
    // View
    private ListView listView;
    TextView emptyView;
    TextView tvParTotal, tvParQ9, tvParH9;
    TextView tvReSelect, tvRefresh;
    private LinearLayout topLayout;
    /**
     * Score numbers sent to getZgDetail. The list is null until a selection is stored or
     * broadcast, and while it is null getZgScore sends nothing.
     */
    public List<String> scoreNoList;        // 当前排序顺序所需要的查询参数（用户scoreNo）
    public static boolean isTouchItem = false;
    private HorizontalScrollView horizontalScrollView;

    /**
     * Last JFK parsed from a getZgDetail reply; it is replaced on every successful refresh.
     */
    public JFK jfk_filter;//过滤器过滤之后的数据
    /**
     * Last JFK received by updateUIReceiver; only the isShow flags and scoreNo values of its
     * scores are read.
     */
    public JFK jfk_back;
    /**
     * Message code that makes mainHandler run getZgScore.
     */
    private final int REQUEST_SCORE = 100;


    /**
     * Turns a broadcast JFK (extra "value") into a new query by collecting the scoreNo of every
     * score whose isShow() is false. The list is walked from last to first, so for scores A
     * (shown), B (hidden) and C (hidden), scoreNoList becomes [C, B]. A missing JFK or score list
     * leaves the current selection unchanged.
     */
    BroadcastReceiver updateUIReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            jfk_back = (JFK) intent.getSerializableExtra("value");
            System.out.println("广播接收到的消息:" + jfk_back);
            if (jfk_back == null || jfk_back.getScoreList() == null) {
                return;
            }
            scoreNoList = new ArrayList<>();
            List<Score> scoreList = jfk_back.getScoreList();
            for (int i = scoreList.size() - 1; i >= 0; i--) {
                if (!scoreList.get(i).isShow()) {
                    scoreNoList.add(scoreList.get(i).getScoreNo());
                }
            }
            //将选择的过滤器存储到 CardDetailActivity中
            CardDetailActivity.zg_checked = scoreNoList;
            // The request is posted as a message rather than called here, so getZgScore runs on a
            // later turn of the looper that mainHandler was created on.
            mainHandler.sendEmptyMessage(REQUEST_SCORE);
        }
    };


    /**
     * Attached only to topLayout and listView in initView, so only those two ids reach the
     * forwarding cases.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.jfk_toplayout:
                    horizontalScrollView.onTouchEvent(event);//当滑动标题时，对内容进行滑动，因为标题和内容分离，所以达不到同时滑动
                    break;
                case R.id.jfk_listView:
                    horizontalScrollView.onTouchEvent(event);//同理，道理和上面一样。
                    break;
                default:
                    break;
            }
            // False leaves the event unconsumed, so the touched header or list still handles it
            // itself; for example, the list keeps its vertical scrolling.
            return false;//注意要返回false
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initView must run before initData, because initData writes to
        // the text views and the adapter that initView sets up.
        View view = inflater.inflate(R.layout.jfk_zg, null, false);
        ButterKnife.inject(view);
        initView(view);
        initData();
        return view;
    }


    /**
     * Runs getZgScore for REQUEST_SCORE messages; any other message code does nothing.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REQUEST_SCORE:
                    getZgScore();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes the receiver that initView registered on the same activity, so broadcasts no
        // longer reach this fragment after it is destroyed.
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(updateUIReceiver);
    }

    @Override
    public void initView(View view) {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("galronia.golf.app.fragment.zg.UPDATE_USER");
        // Registered against the activity, not the fragment; the matching unregisterReceiver is in
        // onDestroy.
        getActivity().registerReceiver(updateUIReceiver, intentFilter);

        // The round comes from the hosting activity's intent rather than from fragment arguments.
        jfk = (JFK) getActivity().getIntent().getSerializableExtra("jfk");
        emptyView = (TextView) view.findViewById(R.id.list_size0);
        tvPar01 = (TextView) view.findViewById(R.id.jfk_tv_par_01);
        tvPar02 = (TextView) view.findViewById(R.id.jfk_tv_par_02);
        tvPar03 = (TextView) view.findViewById(R.id.jfk_tv_par_03);
        tvPar04 = (TextView) view.findViewById(R.id.jfk_tv_par_04);
        tvPar05 = (TextView) view.findViewById(R.id.jfk_tv_par_05);
        tvPar06 = (TextView) view.findViewById(R.id.jfk_tv_par_06);
        tvPar07 = (TextView) view.findViewById(R.id.jfk_tv_par_07);
        tvPar08 = (TextView) view.findViewById(R.id.jfk_tv_par_08);
        tvPar09 = (TextView) view.findViewById(R.id.jfk_tv_par_09);
        tvPar10 = (TextView) view.findViewById(R.id.jfk_tv_par_10);
        tvPar11 = (TextView) view.findViewById(R.id.jfk_tv_par_11);
        tvPar12 = (TextView) view.findViewById(R.id.jfk_tv_par_12);
        tvPar13 = (TextView) view.findViewById(R.id.jfk_tv_par_13);
        tvPar14 = (TextView) view.findViewById(R.id.jfk_tv_par_14);
        tvPar15 = (TextView) view.findViewById(R.id.jfk_tv_par_15);
        tvPar16 = (TextView) view.findViewById(R.id.jfk_tv_par_16);
        tvPar17 = (TextView) view.findViewById(R.id.jfk_tv_par_17);
        tvPar18 = (TextView) view.findViewById(R.id.jfk_tv_par_18);
        tvParQ9 = (TextView) view.findViewById(R.id.jfk_tv_q_9);
        tvParH9 = (TextView) view.findViewById(R.id.jfk_tv_h_9);
        tvParTotal = (TextView) view.findViewById(R.id.jfk_tv_par_total);
        tvRefresh = (TextView) view.findViewById(R.id.jfk_zg_refresh);
        tvReSelect = (TextView) view.findViewById(R.id.jfk_zg_reselect);
        tvRefresh.setOnClickListener(this);   //设置点击事件进行排序。
        tvReSelect.setOnClickListener(this);
        topLayout = (LinearLayout) view.findViewById(R.id.jfk_toplayout);
        //为Layout设置监听事件
        topLayout.setOnTouchListener(onTouchListener);
        // Looked up inside topLayout; both touch paths in onTouchListener feed this one view.
        horizontalScrollView = (HorizontalScrollView) topLayout.findViewById(R.id.horizontalScrollView_excel);
        listView = (ListView) view.findViewById(R.id.jfk_listView);
        //为ListView设置监听事件
        listView.setOnTouchListener(onTouchListener);
        listView.setEmptyView(emptyView);
        // Created here so that it exists before initData or filterHandler fill it.
        adapter = new ZgAdapter(getActivity(), topLayout);
        listView.setAdapter(adapter);
    }

    /**
     * Receives whichever JFK is on screen, either the intent's round or the filtered reply,
     * through setscoreList.
     */
    public ZgAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jfk_zg_refresh:
                getZgScore();   //刷新展示
                break;
            case R.id.jfk_zg_reselect:
                // Opens the player selection with the original jfk rather than jfk_filter.
                UIHelper.showSelectUserActivity(getActivity(), jfk);
                break;
        }
    }

    /**
     * Header cells for holes 1 to 18, chosen by hole number in showParData.
     */
    TextView tvPar01, tvPar02, tvPar03, tvPar04, tvPar05, tvPar06, tvPar07, tvPar08, tvPar09, tvPar10, tvPar11, tvPar12, tvPar13, tvPar14,
            tvPar15, tvPar16, tvPar17, tvPar18;

    /**
     * Writes each Par into the cell for its holeNo; for example, holeNo 10 with par 4 shows "4" in
     * tvPar10. Hole numbers outside 1 to 18 are skipped, cells for holes absent from the list keep
     * their previous text, and a null or empty list changes nothing.
     */
    private void showParData(List<Par> parList) {
        if (parList != null && parList.size() != 0) {
            for (int i = 0; i < parList.size(); i++) {
                Par par = parList.get(i);
                switch (par.getHoleNo()) {
                    case 1:
                        tvPar01.setText("" + par.getPar());
                        break;
                    case 2:
                        tvPar02.setText("" + par.getPar());
                        break;
                    case 3:
                        tvPar03.setText("" + par.getPar());
                        break;
                    case 4:
                        tvPar04.setText("" + par.getPar());
                        break;
                    case 5:
                        tvPar05.setText("" + par.getPar());
                        break;
                    case 6:
                        tvPar06.setText("" + par.getPar());
                        break;
                    case 7:
                        tvPar07.setText("" + par.getPar());
                        break;
                    case 8:
                        tvPar08.setText("" + par.getPar());
                        break;
                    case 9:
                        tvPar09.setText("" + par.getPar());
                        break;
                    case 10:
                        tvPar10.setText("" + par.getPar());
                        break;
                    case 11:
                        tvPar11.setText("" + par.getPar());
                        break;
                    case 12:
                        tvPar12.setText("" + par.getPar());
                        break;
                    case 13:
                        tvPar13.setText("" + par.getPar());
                        break;
                    case 14:
                        tvPar14.setText("" + par.getPar());
                        break;
                    case 15:
                        tvPar15.setText("" + par.getPar());
                        break;
                    case 16:
                        tvPar16.setText("" + par.getPar());
                        break;
                    case 17:
                        tvPar17.setText("" + par.getPar());
                        break;
                    case 18:
                        tvPar18.setText("" + par.getPar());
                        break;
                }
            }
        }
    }

    /**
     * A selection stored in the static CardDetailActivity.zg_checked outlives this fragment, so a
     * recreated tab queries the server with it instead of showing the intent's round.
     */
    @Override
    public void initData() {
        //判断是否已有用户选择数据
        if (CardDetailActivity.zg_checked != null) {
            scoreNoList = CardDetailActivity.zg_checked;
            getZgScore();
        } else {
            // With no stored selection, the intent's round is shown as it is: the header first,
            // then the padded scores to the adapter.
            showParData(jfk.getParList());
            tvParTotal.setText(jfk.getTotalPar() + "");
            tvParQ9.setText(jfk.getTotalParOut() + "");
            tvParH9.setText(jfk.getTotalParIn() + "");
            findAndFillHoleNoScore(jfk);
            adapter.setscoreList(jfk);
        }
    }

    //按所选用户查询总杆数据
    public void getZgScore() {
        // 刷新
        if (scoreNoList != null) {
            System.out.println("刷新执行了！");
            // The call is asynchronous, so the table changes only when filterHandler gets a reply.
            GalroNiaAPI.getZgDetail(scoreNoList, filterHandler);
        }
    }

    //查找跳洞，填入0数据。
    public void findAndFillHoleNoScore(JFK jfk) {
        // For each score, the numbers 1 to 18 are listed and those already present are removed.
        // For example, holes 1 to 16 plus 18 leave [17], so one Hole 17 with hitCount 0 is
        // appended. Lists are changed in place, so getScoreHoleList must return a modifiable list.
        for (int count = 0; count < jfk.getScoreList().size(); count++) {
            List<Hole> holeList = jfk.getScoreList().get(count).getScoreHoleList();
            List<Integer> missingHoleNos = new ArrayList<Integer>();
            for (int i = 0; i < 18; i++) {
                missingHoleNos.add(i + 1);
            }
            // Removed by hole number, so a list already padded (the tab shown again) adds nothing.
            for (Hole hole : holeList) {
                // Integer.valueOf selects remove(Object), which removes by value; a plain int
                // would call remove(int) and drop an element by index. Hole numbers outside 1 to
                // 18, or repeated ones, remove nothing and stay in the list.
                missingHoleNos.remove(Integer.valueOf(hole.getHoleNo()));
            }
            // Hole numbers left in missingHoleNos are appended after the existing holes with
            // hitCount 0, so the result is not ordered by holeNo.
            for (int i = 0; i < missingHoleNos.size(); i++) {
                Hole hole = new Hole();
                hole.setHoleNo(missingHoleNos.get(i));
                hole.setHitCount(0);
                holeList.add(hole);
            }
        }
    }

    /**
     * Parses the whole reply body as one JFK, then updates the view in the same order as initData:
     * per-hole pars, out, in and total par, hole padding, then the adapter.
     */
    AsyncHttpResponseHandler filterHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // The toast appears before parsing, so it shows for any successful HTTP reply.
            AppContext.showToast("刷新成功!");
            // Decoded with the platform default charset.
            String result = new String(bytes);
            System.out.println("总杆筛选结果：" + result);
            Gson gson = new Gson();
            jfk_filter = gson.fromJson(result, JFK.class);
            showParData(jfk_filter.getParList());
            tvParTotal.setText(jfk_filter.getTotalPar() + "");
            tvParQ9.setText(jfk_filter.getTotalParOut() + "");
            tvParH9.setText(jfk_filter.getTotalParIn() + "");
            findAndFillHoleNoScore(jfk_filter);   //补充过滤后的数据（跳洞）
            adapter.setscoreList(jfk_filter);   //给Adapter填入要显示的数据
        }

        // A failed request shows nothing and leaves the current table and jfk_filter as they were.
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };
}
