/*
 * Shows a scorecard detail with par for each of 18 holes, out, in and total par, and rows that
 * BdAdapter fills from a JFKBd fetched from the server. The JFK read from the activity intent
 * supplies the login user's own score number. The target score number comes either from the static
 * CardDetailActivity.bd_checked or from an UPDATE_BD broadcast, which collects the scores whose
 * isShow is false. getScore sends the request only when exactly one target is chosen, and the
 * response handler then fills the par views and the adapter. Touches on the list and on the header
 * row both go to one HorizontalScrollView, so they scroll together.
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
import galronia.golf.app.adapter.BdAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.bean.jfk.JFKBd;
import galronia.golf.app.bean.jfk.Par;
import galronia.golf.app.bean.jfk.Score;
import galronia.golf.app.ui.CardDetailActivity;
import galronia.golf.app.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BdFragment extends BaseFragment{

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

    /**
     * Message code that the broadcast receiver posts so that mainHandler runs getScore.
     */
    private final int REQUEST_SCORE = 100;

    TextView emptyView;

    private LinearLayout topLayout;
    private HorizontalScrollView horizontalScrollView;
    private ListView listView;

    private JFKBd jfk_bd;
    public BdAdapter adapter;

    /**
     * Target score numbers; getScore acts only when this holds exactly one entry.
     */
    public List<String> scoreNoList;
    public static boolean isTouchItem = false;

    /**
     * Last JFK delivered by the UPDATE_BD broadcast. It is null until one arrives, and onResume
     * checks it.
     */
    public JFK jfk_back;
    /**
     * Card passed in the activity intent under "jfk"; getScore searches its score list for the
     * login user.
     */
    public JFK jfk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jfk_bd, null, false);
        ButterKnife.inject(view);

        initView(view);//初始控件
        initData();

        return view;
    }

    @Override
    public void initData() {
        getScore();

    }

    /**
     * Created on the main thread, so handleMessage runs there; the receiver goes through it rather
     * than calling getScore directly.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SCORE:
                    getScore();
                    break;
            }
        }
    };


    private void getScore() {
        // With zero or several targets nothing is fetched. For example, two scores hidden in the
        // broadcast give a list of size 2 and no request.
        if (scoreNoList != null && scoreNoList.size() == 1) {
            // Stays empty if the login user's memberId matches no score in jfk; the first match
            // wins.
            String myScoreNo = "";
            for (int i = 0; i < jfk.getScoreList().size(); i++) {
                if (jfk.getScoreList().get(i).getMemberId()
                        .equals(AppContext.getInstance().getLoginUser().getMemberId())) {
                    myScoreNo = jfk.getScoreList().get(i).getScoreNo();
                    break;
                }
            }
            String targetScoreNo = scoreNoList.get(0);
            GalroNiaAPI.getBdDetail(myScoreNo, targetScoreNo, handler);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shortage message appears only after a broadcast has delivered a card; with one
        // score, for example, the empty view shows it.
        if(jfk_back != null) {
            if(jfk_back.getScoreList().size() < 2) {
                emptyView.setText("玩家人数不足，无法展示!");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(updateUIReceiver);
    }

    @Override
    public void initView(View view) {
        // 设置intentFilter
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("galronia.golf.app.fragment.zg.UPDATE_BD");
        // The receiver stays on the hosting activity until onDestroy unregisters it. Each
        // broadcast with this action replaces the target selection.
        getActivity().registerReceiver(updateUIReceiver, intentFilter);

        emptyView=(TextView) view.findViewById(R.id.list_size0);

        tvPar01=(TextView) view.findViewById(R.id.jfk_tv_par_01);
        tvPar02=(TextView) view.findViewById(R.id.jfk_tv_par_02);
        tvPar03=(TextView) view.findViewById(R.id.jfk_tv_par_03);
        tvPar04=(TextView) view.findViewById(R.id.jfk_tv_par_04);
        tvPar05=(TextView) view.findViewById(R.id.jfk_tv_par_05);
        tvPar06=(TextView) view.findViewById(R.id.jfk_tv_par_06);
        tvPar07=(TextView) view.findViewById(R.id.jfk_tv_par_07);
        tvPar08=(TextView) view.findViewById(R.id.jfk_tv_par_08);
        tvPar09=(TextView) view.findViewById(R.id.jfk_tv_par_09);
        tvPar10=(TextView) view.findViewById(R.id.jfk_tv_par_10);
        tvPar11=(TextView) view.findViewById(R.id.jfk_tv_par_11);
        tvPar12=(TextView) view.findViewById(R.id.jfk_tv_par_12);
        tvPar13=(TextView) view.findViewById(R.id.jfk_tv_par_13);
        tvPar14=(TextView) view.findViewById(R.id.jfk_tv_par_14);
        tvPar15=(TextView) view.findViewById(R.id.jfk_tv_par_15);
        tvPar16=(TextView) view.findViewById(R.id.jfk_tv_par_16);
        tvPar17=(TextView) view.findViewById(R.id.jfk_tv_par_17);
        tvPar18=(TextView) view.findViewById(R.id.jfk_tv_par_18);
        tvParQ9=(TextView) view.findViewById(R.id.jfk_tv_q_9);
        tvParH9=(TextView) view.findViewById(R.id.jfk_tv_h_9);
        tvParTotal=(TextView) view.findViewById(R.id.jfk_tv_par_total);

        tvRefresh = (TextView) view.findViewById(R.id.jfk_zg_refresh);
        tvReSelect = (TextView) view.findViewById(R.id.jfk_zg_reselect);
        tvRefresh.setOnClickListener(this);
        tvReSelect.setOnClickListener(this);



        topLayout = (LinearLayout) view.findViewById(R.id.jfk_toplayout);
        // The header and the list share onTouchListener, so horizontal drags on either one move
        // horizontalScrollView.
        topLayout.setOnTouchListener(onTouchListener);
        horizontalScrollView = (HorizontalScrollView) topLayout
                .findViewById(R.id.horizontalScrollView_excel);

        listView = (ListView) view.findViewById(R.id.jfk_dz_listView);
        listView.setOnTouchListener(onTouchListener);
        listView.setEmptyView(emptyView);

        adapter = new BdAdapter(getActivity(), topLayout);
        listView.setAdapter(adapter);


        // The intent must carry a JFK under "jfk", and its score count decides below whether the
        // picker opens.
        jfk = (JFK) getActivity().getIntent().getSerializableExtra("jfk");
        int size = jfk.getScoreList().size();
        // bd_checked is static, so a choice made earlier carries over into a new fragment and is
        // fetched at once. Without it, the picker opens only for more than two scores; with
        // exactly two, nothing is chosen or fetched here.
        if (CardDetailActivity.bd_checked != null ) {
            scoreNoList = CardDetailActivity.bd_checked;
            getScore();
        } else {
            if(size > 2) {
                UIHelper.showSelectUserBdActivity(getActivity(), jfk);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jfk_zg_refresh:
                // Refresh re-reads the shared selection, which the receiver may have replaced, and
                // fetches again; with no selection it does nothing.
                if (CardDetailActivity.bd_checked != null) {
                    scoreNoList = CardDetailActivity.bd_checked;
                    getScore();
                }
                break;

            case R.id.jfk_zg_reselect:
                UIHelper.showSelectUserBdActivity(getActivity(), jfk);
                break;
        }
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the list and the header still handle the event after the scroll
            // view has seen it.
            switch (v.getId()) {
                case R.id.jfk_dz_listView:
                    horizontalScrollView.onTouchEvent(event);
                    break;
                case R.id.jfk_toplayout:
                    horizontalScrollView.onTouchEvent(event);
                    break;

            }
            return false;
        }
    };

    BroadcastReceiver updateUIReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            // Each broadcast rebuilds the selection from scratch, using the card it carries.
            jfk_back = (JFK) intent.getSerializableExtra("value");

            scoreNoList = new ArrayList<>();
            List<Score> scoreList = jfk_back.getScoreList();
            // Walks from last to first, so the list holds hidden scores in reverse order; with A
            // shown, B hidden and C hidden it becomes [C, B].
            for (int i = scoreList.size() - 1; i >= 0; i--) {
                if(!scoreList.get(i).isShow()) {
                    scoreNoList.add(scoreList.get(i).getScoreNo());
                }
            }
            // The receiver and mainHandler both run on the main thread, so getScore executes after
            // onReceive returns, by which time bd_checked already points at the new list.
            mainHandler.sendEmptyMessage(REQUEST_SCORE);
            CardDetailActivity.bd_checked = scoreNoList;


        }
    };

    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // Decodes the body with the platform default charset before Gson maps it onto JFKBd.
            String response = new String(bytes);
            Gson gson = new Gson();
            jfk_bd = gson.fromJson(response, JFKBd.class);
            showParData(jfk_bd.getParList());
            // Prefixing "" turns each int into text, because setText with a bare int would be read
            // as a resource id. The out total goes to the Q9 view and the in total to the H9 view.
            tvParTotal.setText("" + jfk_bd.getTotalPar());
            tvParQ9.setText("" + jfk_bd.getTotalParOut());
            tvParH9.setText("" + jfk_bd.getTotalParIn());
            // Rows are refreshed from the same response after the header values.
            adapter.setscoreList(jfk_bd);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    /**
     * Hole numbers 1 to 18 pick the matching view and any other number is ignored. Holes absent
     * from the list keep their earlier text.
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
            }
        }
    }
}
