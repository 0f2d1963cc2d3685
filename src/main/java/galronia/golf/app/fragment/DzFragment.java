/*
 * Shows per-hole scores for a chosen group of a scorecard's players in one of two modes read from
 * the activity intent: type 1 works with three score numbers and calls getDzDetail, type 2 with
 * four and calls getLsDetail. initView must run before initData. It registers the broadcast
 * receiver, builds the views and adapter, and reads the card and mode. It then either requests
 * with a saved selection, opens the selection screen, or fills scoreNoList for initData to use.
 * Each selection broadcast replaces the card and the selection, both here and in static lists on
 * CardDetailActivity, and schedules getScore through mainHandler. Each successful response fills
 * the par row and totals and passes the parsed data to the adapter.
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

import galronia.golf.app.R;
import galronia.golf.app.adapter.DzAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.jfk.Hole;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.bean.jfk.JFKDz;
import galronia.golf.app.bean.jfk.Par;
import galronia.golf.app.bean.jfk.Score;
import galronia.golf.app.bean.jfk.ScoreDz;
import galronia.golf.app.ui.CardDetailActivity;
import galronia.golf.app.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 地主
 */
public class DzFragment extends BaseFragment{

    public static boolean isTouchItem = false;

    private ListView listView;

    TextView tvPar01;
    TextView tvPar02;
    TextView tvPar03;
    TextView tvPar04;
    TextView tvPar05;
    TextView tvPar06;
    TextView tvPar07;
    TextView tvPar08;
    TextView tvPar09;
    TextView tvPar10;
    TextView tvPar11;
    TextView tvPar12;
    TextView tvPar13;
    TextView tvPar14;
    TextView tvPar15;
    TextView tvPar16;
    TextView tvPar17;
    TextView tvPar18;
    TextView tvParQ9;
    TextView tvParH9;
    TextView tvParTotal;

    TextView tvRefresh;
    TextView tvReSelect;
    private LinearLayout topLayout;
    private HorizontalScrollView horizontalScrollView;

    /**
     * Built in initView around the header layout; each successful response replaces its data
     * through setscoreList, together with the current mode.
     */
    public DzAdapter adapter;

    /**
     * Last parsed response. Both HTTP handlers overwrite it, since both modes parse into this same
     * JFKDz type.
     */
    private JFKDz jfk_dz;
    /**
     * Card delivered by the selection broadcast. It stays null until the first broadcast, and
     * while it is null onResume skips its player-count check.
     */
    public JFK jfk_back;
    /**
     * Card passed in the activity intent under "jfk". initView uses its player count to decide
     * whether a selection is needed, and passes it to both selection screens.
     */
    public JFK jfk;
    /**
     * Score numbers of the players chosen for the current request, in the order onReceive
     * collected them, or all the card's players when it has exactly as many as the mode uses.
     * getScore only uses the list when it holds exactly 3 entries for type 1 or 4 for type 2.
     */
    public List<String> scoreNoList;
    /**
     * Stays 0 until initView reads the intent extra "type". Only 1 and 2 lead to a request, a
     * selection screen or the player-count check.
     */
    private int type = 0;

    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jfk_dz, null, false);
        ButterKnife.inject(view);
        // initView must come first: it sets type and may fill scoreNoList, and getScore in
        // initData depends on both. When initView leaves scoreNoList null, initData requests
        // nothing.
        initView(view);
        initData();
        return view;
    }
    @Override
    public void initData() {
        getScore();
    }
    /**
     * Sends the request for the current mode only when scoreNoList holds the exact count the mode
     * uses. A null list or any other size does nothing and shows nothing. For example, type 2 with
     * three numbers sends no request.
     */
    private void getScore() {
        switch (type){
            case 1:
                if(scoreNoList != null && scoreNoList.size() == 3 ){
                    GalroNiaAPI.getDzDetail(scoreNoList.get(0),scoreNoList.get(1),scoreNoList.get(2),dzHandler);
                }
                break;
            case 2:
                if(scoreNoList != null && scoreNoList.size() == 4 ){
                    GalroNiaAPI.getLsDetail(scoreNoList.get(0), scoreNoList.get(1),scoreNoList.get(2),scoreNoList.get(3),lsHandler);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a broadcast has set jfk_back. It compares the card's total player count,
        // not the selected count, with 3 or 4, and only sets the empty view's text. The ListView
        // shows that text only while the adapter has no rows.
        if(jfk_back != null){
            switch (type){
                case 1:
                    if (jfk_back.getScoreList().size() < 3) {
                        emptyView.setText("玩家人数不足，无法展示!");
                    }
                    break;
                case 2:
                    if (jfk_back.getScoreList().size() < 4) {
                        emptyView.setText("玩家人数不足，无法展示!");
                    }
                    break;
                default:
                    break;
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView, so the receiver is not left registered on
        // the activity after the fragment is gone.
        getActivity().unregisterReceiver(updateUIReceiver);

    }

    @Override
    public void initView(View view) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("galronia.golf.app.fragment.zg.UPDATE_DZ");
        // Only intents with this action reach updateUIReceiver. Registration is against the
        // activity, which is why onDestroy unregisters through getActivity().
        getActivity().registerReceiver(updateUIReceiver, intentFilter);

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
        tvRefresh.setOnClickListener(this);
        tvReSelect.setOnClickListener(this);

        topLayout = (LinearLayout) view.findViewById(R.id.jfk_toplayout);
        // The header and the list share one listener, which forwards their touches to the
        // horizontal scroll view.
        topLayout.setOnTouchListener(onTouchListener);

        horizontalScrollView = (HorizontalScrollView) topLayout.findViewById(R.id.horizontalScrollView_excel);

        listView = (ListView) view.findViewById(R.id.jfk_dz_listView);
        listView.setOnTouchListener(onTouchListener);
        // The ListView shows emptyView whenever the adapter is empty, which is where onResume's
        // message appears.
        listView.setEmptyView(emptyView);

        adapter = new DzAdapter(getActivity(), topLayout, 0);
        listView.setAdapter(adapter);

        jfk = (JFK)getActivity().getIntent().getSerializableExtra("jfk");
        // Defaults to 1 when the intent lacks the extra, so the three-player path is taken.
        type = getActivity().getIntent().getIntExtra("type", 1);

        int size = jfk.getScoreList().size();
        // A selection saved in CardDetailActivity is reused first. Without one, the selection
        // screen opens when there are more players than the mode uses (more than 3 or more than
        // 4); with exactly that many, all of them are the selection, which initData requests;
        // with fewer, nothing is requested. The saved lists must hold at least 3 or 4 entries,
        // since get(2) and get(3) are called without a size check.
        switch (type) {
            case 1:
                if (CardDetailActivity.dz_checked != null) {
                    GalroNiaAPI.getDzDetail(CardDetailActivity.dz_checked.get(0),CardDetailActivity.dz_checked.get(1),CardDetailActivity.dz_checked.get(2),dzHandler);
                } else {
                    if (size > 3) {
                        UIHelper.showSelectUserDzActivity(getActivity(), jfk);
                    } else if (size == 3) {
                        CardDetailActivity.dz_checked = scoreNoList = allScoreNos();
                    }
                }
                break;

            case 2:
                if (CardDetailActivity.ls_checked != null) {
                    GalroNiaAPI.getLsDetail(CardDetailActivity.ls_checked.get(0),CardDetailActivity.ls_checked.get(1),CardDetailActivity.ls_checked.get(2),CardDetailActivity.ls_checked.get(3),lsHandler);
                } else {
                    if (size > 4) {
                        UIHelper.showSelectUserLsActivity(getActivity(), jfk);
                    } else if (size == 4) {
                        CardDetailActivity.ls_checked = scoreNoList = allScoreNos();
                    }
                }
                break;
            default:
                break;
        }
    }
    /** The score numbers of all the card's players, in the card's order. */
    private List<String> allScoreNos() {
        List<String> scoreNos = new ArrayList<>();
        for (Score score : jfk.getScoreList()) {
            scoreNos.add(score.getScoreNo());
        }
        return scoreNos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refresh re-sends using the static saved selection, not scoreNoList. With no saved
            // selection for the mode it does nothing.
            case R.id.jfk_zg_refresh:
                if (type == 1) {
                    if (CardDetailActivity.dz_checked != null) {
                        GalroNiaAPI.getDzDetail(CardDetailActivity.dz_checked.get(0),CardDetailActivity.dz_checked.get(1),CardDetailActivity.dz_checked.get(2),dzHandler);
                    }
                } else if (type == 2) {
                    if (CardDetailActivity.ls_checked != null) {
                        GalroNiaAPI.getLsDetail(CardDetailActivity.ls_checked.get(0),CardDetailActivity.ls_checked.get(1),CardDetailActivity.ls_checked.get(2), CardDetailActivity.ls_checked.get(3),lsHandler);
                    }
                }
                break;
            // Reselect opens the selection screen for the current mode with the intent's card,
            // whether or not a selection is already saved. Other types open nothing.
            case R.id.jfk_zg_reselect:
                switch (type) {
                    case 1:
                        UIHelper.showSelectUserDzActivity(getActivity(), jfk);
                        break;
                    case 2:
                        UIHelper.showSelectUserLsActivity(getActivity(), jfk);
                        break;
                }
            default:
                break;
        }
    }

    /**
     * updateUIReceiver posts REQUEST_SCORE here instead of calling getScore itself, so getScore
     * runs on this handler's looper after onReceive returns. The no-argument Handler binds to the
     * looper of the thread that creates the fragment.
     */
    Handler mainHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case REQUEST_SCORE:
                    getScore();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Message code shared by the receiver and mainHandler. It is a final int with a constant
     * initializer, which lets it serve as a case label.
     */
    private final int REQUEST_SCORE = 100;
    /**
     * 获取比分数据通知
     */
    BroadcastReceiver updateUIReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast replaces the previous card and starts a new selection list from
            // scratch.
            jfk_back = (JFK) intent.getSerializableExtra("value");
            scoreNoList = new ArrayList<>();
            List<Score> scoreList = jfk_back.getScoreList();
            // Collects the numbers of players whose isShow() is false, walking from last to first,
            // so the request order is the reverse of the card's order. Example: five players with
            // isShow false at indexes 1, 3 and 4 give [no4, no3, no1]. That list has size 3, so
            // type 1 sends getDzDetail(no4, no3, no1).
            for (int i = scoreList.size() - 1; i >= 0; i--) {
                if (!scoreList.get(i).isShow()) {
                    scoreNoList.add(scoreList.get(i).getScoreNo());
                }
            }
            // The same list object becomes the saved static selection, so Refresh and a later
            // initView reuse it. Its size is not checked here; getScore checks it before
            // requesting.
            if(type == 1){
                CardDetailActivity.dz_checked = scoreNoList;
            } else if(type == 2){
                CardDetailActivity.ls_checked = scoreNoList;
            }
            mainHandler.sendEmptyMessage(REQUEST_SCORE);
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches on the header row or the list are also fed to the horizontal scroll view.
            // Returning false leaves each event to the touched view's own handling as well.
            switch (v.getId()) {
                case R.id.jfk_toplayout:
                    horizontalScrollView.onTouchEvent(event);
                    break;
                case R.id.jfk_dz_listView:
                    horizontalScrollView.onTouchEvent(event);
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    AsyncHttpResponseHandler dzHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // new String(bytes) decodes the body with the platform's default charset before Gson
            // parses it.
            String result = new String(bytes);
            System.out.println("三人斗地主成绩："+result);
            Gson gson = new Gson();
            jfk_dz = gson.fromJson(result, JFKDz.class);
            // A player with a next hole greater than 0 and next-hole group 1 gets an extra Hole
            // entry for that hole with group 1. For example, nextHole 7 with group 1 appends
            // Hole(holeNo 7, groupA 1); nextHole 0 or a group other than 1 appends nothing.
            for (int x = 0; x < jfk_dz.getScoreList().size(); x++) {
                if (jfk_dz.getScoreList().get(x).getNextHole() > 0 && jfk_dz.getScoreList().get(x).getNextHoleGroupA() == 1) {
                    Hole hole = new Hole();
                    hole.setHoleNo(jfk_dz.getScoreList().get(x).getNextHole());
                    hole.setGroupA(1);
                    jfk_dz.getScoreList().get(x).getScoreHoleList().add(hole);
                }
            }
            // Par values go to the per-hole views; the total, out and in values go to their three
            // summary views.
            showParData(jfk_dz.getParList());
            tvParTotal.setText("" + jfk_dz.getTotalPar());
            // tvParQ9 receives the out total and tvParH9 the in total.
            tvParQ9.setText("" + jfk_dz.getTotalParOut());
            tvParH9.setText("" + jfk_dz.getTotalParIn());

            // The adapter gets the whole response plus the mode, so it can lay out rows for either
            // three or four players.
            adapter.setscoreList(jfk_dz, type);
        }

        // Failures are not handled: the views keep whatever the last successful response put
        // there.
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };
    /**
     * Follows the same steps as dzHandler: decode, parse into JFKDz, append next-hole entries,
     * fill pars and totals, then update the adapter. Only the logged label differs.
     */
    AsyncHttpResponseHandler lsHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result = new String(bytes);
            System.out.println("四人拉斯成绩："+result);
            Gson gson = new Gson();
            jfk_dz = gson.fromJson(result, JFKDz.class);
            for (int x = 0; x < jfk_dz.getScoreList().size(); x++) {
                if (jfk_dz.getScoreList().get(x).getNextHole() > 0 && jfk_dz.getScoreList().get(x).getNextHoleGroupA() == 1) {
                    Hole hole = new Hole();
                    hole.setHoleNo(jfk_dz.getScoreList().get(x).getNextHole());
                    hole.setGroupA(1);
                    jfk_dz.getScoreList().get(x).getScoreHoleList().add(hole);
                }
            }
            showParData(jfk_dz.getParList());
            tvParTotal.setText("" + jfk_dz.getTotalPar());
            tvParQ9.setText("" + jfk_dz.getTotalParOut());
            tvParH9.setText("" + jfk_dz.getTotalParIn());

            adapter.setscoreList(jfk_dz, type);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };
    /**
     * Places each par by its own hole number, not by its list position, so the order of parList
     * does not matter. Numbers outside 1 to 18 are dropped, a repeated number keeps its last
     * value, and holes missing from the list keep their earlier text. Example: Par(holeNo 10, par
     * 4) sets tvPar10 to "4".
     */
    private void showParData(List<Par> parList) {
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
                default:
                    break;
            }
        }
    }

}
