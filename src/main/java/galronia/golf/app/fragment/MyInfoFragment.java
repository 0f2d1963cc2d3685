/*
 * Builds the "Me" screen: a profile header from the logged-in user, three counters, and a four-row
 * menu built from the member-info request. onCreateView binds the views and runs initView, which
 * builds the image options and click handlers. Each onResume sends a fresh info request and fills
 * the header, so the data reloads whenever the screen returns. The menu list gets its adapter only
 * in the success handler, which pairs resIDS, resDes and the response counts row by row.
 */
package galronia.golf.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.MineListViewAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.MeGrid;
import galronia.golf.app.bean.MineInfo;
import galronia.golf.app.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @ClassName: MyInfoFragment
 * @Description: Me界面
 */
public class MyInfoFragment extends BaseFragment {

    @InjectView(R.id.iv_head)
    ImageView iv_head;                          //头像
    @InjectView(R.id.tv_player)
    TextView tv_player;                         //昵称
    @InjectView(R.id.tv_phoneNumber)
    TextView tv_phoneNumber;                       //手机号
    @InjectView(R.id.rl_player)
    RelativeLayout rl_player;                    //背景
    @InjectView(R.id.tv_toaverage)
    TextView tv_toaverage;          //相对于平均杆
    @InjectView(R.id.tv_playtimes)
    TextView tv_playtimes;                 //打球次数
    @InjectView(R.id.tv_track)
    TextView tv_track;              //踩点
    @InjectView(R.id.lv_mine)
    ListView lv_mine;                       //界面

    /**
     * resDes and resIDS are parallel arrays indexed by menu row, and their order must match the
     * positions in onItemClick: 0 appointments, 1 videos, 2 space, 3 settings.
     */
    String[] resDes = {"预约", "视频", "空间", "设置"};
    int [] resIDS = {R.drawable.mine_appintment,R.drawable.mine_video,R.drawable.mine_space,
            R.drawable.mine_set};

    /**
     * Built in initView and used in onResume, which runs after onCreateView, so it is set by the
     * time it is read.
     */
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine,container,false);
        ButterKnife.inject(this,view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on every return to the screen; the info request goes out before the login check, so it
     * is sent for logged-out users too.
     */
    @Override
    public void onResume() {
        super.onResume();
        //从网络更新数据
        initData();
        // 判断是否登录
        if (AppContext.getInstance().isLogin())
        {
            // The head picture URL is the server head-picture path plus the user's image name; the
            // options show head_default while loading, on failure and for an empty URI.
            ImageLoader.getInstance().displayImage(
                    AppConfig.SERVER_HEAD_PIC_PATH + AppContext.getInstance().getLoginUser().getMemberNickImg(),
                    iv_head, options);
            tv_phoneNumber.setText(AppContext.getInstance().getLoginUser().getMemberMobile());
            tv_player.setText(AppContext.getInstance().getLoginUser().getMemberNick());
            // When logged in the nickname is plain text; when logged out it becomes a login link
            // through onClick.
            tv_player.setOnClickListener(null);
        } else
        {
            iv_head.setImageResource(R.drawable.head_default);
            tv_player.setOnClickListener(this);
        }
    }

    @Override
    public void initView(View view) {
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.head_default)
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        rl_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showEditInfoActivity(getActivity());
            }
        });
        lv_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the list position, matching the row order built in the success handler; row
                // 2 opens the dynamic page of the logged-in member by id.
                switch (i){
                    case 0:
                        UIHelper.showMyAppointmentActivity(getActivity());
                        break;
                    case 1:
                        UIHelper.showMyVideoActivity(getActivity());
                        break;
                    case 2:
                        UIHelper.showMyDynamicActivity(getActivity(), AppContext.getInstance().getLoginUser().getMemberId(), null);
                        break;
                    case 3:
                        UIHelper.showSettingActivity(getActivity());
                        break;
                    case 5:
                        UIHelper.showSettingActivity(getActivity());
                        break;
                }
            }
        });
    }

    /**
     * 获取我的基本信息
     */
    @Override
    public void initData() {
        GalroNiaAPI.getMineInfo(handler);
    }

    @Override
    public void onClick(View view) {
        // The only view this class gives this fragment as click listener is tv_player while logged
        // out, so every click here opens login.
        UIHelper.showLoginActivity(getActivity());
    }

    /**
     * 获取信息后的回调函数
     */
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // Example: waitReservCount 2, myShotCount 5 and memberDynamicCount 0 give the row
            // texts "2个等待中的预约", "5个视频", "0个日志" and an empty text for the settings row.
            String json = new String(bytes);
            Gson gson = new Gson();
            MineInfo mineInfo = gson.fromJson(json, MineInfo.class);
            if (mineInfo!=null)
            {
                int memberDynamicCount = mineInfo.getMemberDynamicCount();
                int myShotCount = mineInfo.getMyShotCount();
                int waitReservCount = mineInfo.getWaitReservCount();
                String appntCount = waitReservCount+"个等待中的预约";
                String shotCount = myShotCount+"个视频";
                String dynamicCount = memberDynamicCount+"个日志";
                String toAverage = mineInfo.getHandicap();
                int numGame = mineInfo.getNumGame();
                int numCourse = mineInfo.getNumCourse();
                tv_toaverage.setText(toAverage);
                // The counts are joined with "" to make strings, because TextView.setText with an
                // int treats it as a string resource id.
                tv_playtimes.setText(numGame+"");
                tv_track.setText(numCourse+"");
                // Four entries, to match resIDS and resDes; the loop runs over resIDS.length, so
                // all three arrays must keep the same length.
                String[] content = {appntCount,shotCount,dynamicCount,""};
                List<MeGrid> list=new ArrayList<MeGrid>();
                for(int row=0;row<resIDS.length;row++){
                    MeGrid item = new MeGrid(resIDS[row], resDes[row],content[row]);
                    list.add(item);
                }
                // Each successful response installs a new adapter, replacing the previous menu.
                MineListViewAdapter adapter = new MineListViewAdapter(list, getActivity());
                lv_mine.setAdapter(adapter);
            }
        }

        // A failed request leaves the counters and menu as they were; before any success the menu
        // list has no adapter and shows no rows.
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };
}
