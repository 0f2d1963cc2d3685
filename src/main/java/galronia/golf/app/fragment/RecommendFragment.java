/*
 * Home recommendation screen. onCreateView binds the views, initView wires the listeners and looks
 * up the banner fragment, and initData sends one request whose response fills a video grid, a
 * vertical ticker of golf dynamics and a looping ad banner. That response is kept in shotList and
 * adList, which the grid and banner click handlers read later, so a click always indexes into the
 * last response received. The shortcut images, the three-row list and the ticker each open another
 * screen.
 */
package galronia.golf.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import galronia.golf.app.adapter.RecommendListViewAdapter;
import galronia.golf.app.adapter.VideoRecommendAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.AdBean;
import galronia.golf.app.bean.GolfDynamic;
import galronia.golf.app.bean.ShotBean;
import galronia.golf.app.bean.ShotBeanList;
import galronia.golf.app.ui.BranchDetailsActivity;
import galronia.golf.app.ui.DetailsCountryActivity;
import galronia.golf.app.ui.TJ1Activity;
import galronia.golf.app.ui.TJ2Activity;
import galronia.golf.app.ui.TJ3Activity;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.util.Unitity;
import galronia.golf.app.widget.MyGridView;
import galronia.golf.app.widget.MyListView;
import galronia.golf.app.widget.Sentence;
import galronia.golf.app.widget.VerticalScrollTextView;
import galronia.golf.app.widget.banner.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressWarnings("ResourceType")
public class RecommendFragment extends BaseFragment {
    protected static final String TAG = RecommendFragment.class
            .getSimpleName();

    /**
     * 广告图片
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Banner fragment found by id in initView. It stays null when the layout holds no such
     * fragment, and loadBannerImg and the banner click handler both use it.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Ads from the latest response. loadBannerImg builds the banner from it, and the banner click
     * handler maps clicks back into it.
     */
    private List<AdBean> adList;

    @InjectView(R.id.main_recommend_gv)
    MyGridView gv;
    @InjectView(R.id.main_recommend_lv)
    MyListView lv;
    @InjectView(R.id.list_size0)
    TextView emptyView;

    @InjectView(R.id.main_recommend_club_iv)
    ImageView ivClub;
    @InjectView(R.id.main_recommend_event_iv)
    ImageView ivEvent;
    @InjectView(R.id.main_recommend_pm_iv)
    ImageView ivPm;
    @InjectView(R.id.main_recommend_qrcode_iv)
    ImageView ivQrCode;
    @InjectView(R.id.main_recommend_jfk_iv)
    ImageView ivJFK;
    @InjectView(R.id.main_recommend_jstj_iv)
    ImageView ivJstj;
    @InjectView(R.id.main_recommend_shop_iv)
    ImageView ivShop;
    @InjectView(R.id.main_recommend_video_iv)
    ImageView ivVideo;
    @InjectView(R.id.main_recommend_scroll_textview)
    VerticalScrollTextView verticalTv;
    @InjectView(R.id.tvShowAllVideo)
    TextView tvShowAllVideo;
    /**
     * Last parsed response. onItemClick reads getMyShots() by grid position, which lines up
     * because the same list feeds the grid's adapter.
     */
    ShotBeanList shotList;
    List<GolfDynamic> golfDynamics;
    /**
     * Built in initView and used by getImageView for every banner image: the default drawable
     * shows while loading, on failure and for an empty URI, and images are cached in memory and on
     * disk.
     */
    private DisplayImageOptions options;

    /**
     * ButterKnife.inject must run before initView, which uses the bound fields at once. initData
     * comes last because the response handler needs options, the listeners and cycleViewPager that
     * initView prepares.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_recommend, container,
                false);
        ButterKnife.inject(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is a fragment held by the fragment manager. It is removed here together with
        // this view when this fragment itself is removed, and only if it was found in initView.
        // When the activity itself goes (finishing, recreated, or destroyed by the system once
        // its state is saved), its fragment manager destroys the banner with it.
        if (cycleViewPager != null && isRemoving() && !getActivity().isFinishing()
                && !getActivity().isChangingConfigurations()) {
            getFragmentManager().beginTransaction()
                    .remove(cycleViewPager).commit();
        }
    }

    @Override
    public void initView(View view) {
        //初始化轮播
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.dynamic_default)
                .showImageOnLoading(R.drawable.dynamic_default)
                .showImageForEmptyUri(R.drawable.dynamic_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // getFragmentManager is the manager that holds this fragment, not its child manager, so
        // the banner fragment has to be registered there under this id.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // Grid taps go to this fragment's onItemClick, which opens the tapped video.
        gv.setOnItemClickListener(this);
        // This image and the eight image views below all go to this fragment's onClick, which
        // picks a screen by view id.
        tvShowAllVideo.setOnClickListener(this);
        ivEvent.setOnClickListener(this);
        ivClub.setOnClickListener(this);
        ivPm.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);
        ivJFK.setOnClickListener(this);
        ivJstj.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivShop.setOnClickListener(this);
        // The list shows emptyView while its adapter reports no rows.
        lv.setEmptyView(emptyView);
        List<String> listLv = new ArrayList<String>();
        RecommendListViewAdapter adapterLv = new RecommendListViewAdapter(
                listLv, getActivity());
        Unitity.setListViewHeightBasedOnChildren(lv);
        lv.setAdapter(adapterLv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = null;
                // Row 0 opens TJ1Activity with a fixed recommendation URL and title. Rows 1 and 2
                // open TJ2Activity and TJ3Activity with no extras.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), TJ1Activity.class);
                        intent.putExtra("url", AppConfig.API_URL + "recommendation/recommendationOne");
                        intent.putExtra("title", "精彩推荐");
                        break;
                    case 1:
                        intent = new Intent(getActivity(), TJ2Activity.class);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), TJ3Activity.class);
                        break;

                }
                startActivity(intent);
            }
        });
        verticalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticker item now on screen. Its URL and name come from the golf dynamic it
                // was built from, and a tap on an item with an empty URL does nothing.
                Sentence sen = verticalTv.getCurrentItem();
                if (!StringUtils.isEmpty(sen.getUrl())) {
                    Intent intent = new Intent(getActivity(), TJ1Activity.class);
                    intent.putExtra("url", sen.getUrl());
                    intent.putExtra("title", sen.getName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the banner pages with one extra page at each end: a copy of the last ad first and a
     * copy of the first ad last. With ads A, B, C the pages are C, A, B, C, A, so ad k sits at
     * index k+1. adList must hold at least one ad; the only caller checks this.
     */
    void loadBannerImg() {
        if (views != null)
            views.clear();
        views.add(getImageView(getActivity(), AppConfig.SERVER_AD_PIC_PATH + adList.get(adList.size()-1).getImgUrl()));
        for (int i = 0; i < adList.size(); i++) {
            views.add(getImageView(getActivity(), AppConfig.SERVER_AD_PIC_PATH + adList.get(i).getImgUrl()));
        }
        views.add(getImageView(getActivity(), AppConfig.SERVER_AD_PIC_PATH + adList.get(0).getImgUrl()));
        // Looping is turned on before the data is set. Auto-scroll is then enabled with a switch
        // interval of 2000.
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, adList, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(2000);
    }
    /**
     * Inflates a fresh banner image with no parent, then starts the image load with the shared
     * options. The view is returned at once, before the image arrives.
     */
    public ImageView getImageView(Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        ImageLoader.getInstance().displayImage(url, imageView, options);
        return imageView;
    }

    CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener(){

        @Override
        public void onImageClick(AdBean info, int position, View imageView) {
            // Clicks are handled only while looping is on. Subtracting 1 matches the padded page
            // list from loadBannerImg: with pages C, A, B, C, A, position 1 maps to adList index
            // 0, ad A.
            if (cycleViewPager.isCycle()) {
                AdBean ad = adList.get(position - 1);
                String type =ad.getUrlType();
                // urlType "1" opens the URL in a web view, and "2" opens DetailsCountryActivity
                // with urlId as "tnno". "3" opens BranchDetailsActivity with urlId parsed to an
                // int as "branchNo". Any other type does nothing.
                if(type.equals("1")){
                    UIHelper.showWebViewActivity(getActivity(),ad.getUrl());
                }else if(type.equals("2")){
                    Intent intent=new Intent(getActivity(), DetailsCountryActivity.class);
                    intent.putExtra("tnno",ad.getUrlId());
                    startActivity(intent);
                }else if(type.equals("3")){
                    Intent intent=new Intent(getActivity(), BranchDetailsActivity.class);
                    intent.putExtra("branchNo",Integer.parseInt(ad.getUrlId()));
                    startActivity(intent);
                }
            }

        }
    };

    /**
     * Parses the one response into ShotBeanList. If parsing yields null, only a toast is shown;
     * otherwise it refreshes the grid, the ticker and the banner in turn. onFailure does nothing,
     * so the screen keeps whatever it showed before.
     */
    AsyncHttpResponseHandler videoAndTvHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String str = new String(bytes);
            Gson gson = new Gson();
            shotList = gson.fromJson(str, ShotBeanList.class);
            if (shotList == null) {
                AppContext.showToast("服务器异常！");
            } else {
                VideoRecommendAdapter adapter = new VideoRecommendAdapter(shotList.getMyShots(), getActivity());
                Unitity.setGridViewHeightBasedOnChildren(gv);
                gv.setAdapter(adapter);
                golfDynamics=shotList.getGolfDynamics();
                List<Sentence> stvList=new ArrayList<>();
                // The ticker is replaced only when there is at least one dynamic, so an empty or
                // missing list keeps the previous items. Each Sentence gets its index x, the
                // dynamic's title and its URL.
                if(golfDynamics!=null&&golfDynamics.size()>0){
                    for(int x=0;x<golfDynamics.size();x++){
                        Sentence sen=new Sentence(x,golfDynamics.get(x).getTitle(),golfDynamics.get(x).getUrl());
                        stvList.add(sen);
                    }
                    verticalTv.setList(stvList);
                    verticalTv.updateUI();
                }
                // adList is replaced on every response, and the banner is rebuilt from it when it
                // holds at least one ad.
                adList=shotList.getAdvertisements();
                if(adList!=null&&adList.size()>0){
                    loadBannerImg();
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

        // This single request supplies the grid, the ticker and the banner data. Nothing else
        // fetches data for this screen.
        GalroNiaAPI.getRecommendShotList(videoAndTvHandler);

    }


    /**
     * Maps each of the nine views registered in initView to its own screen through UIHelper.
     * Clicks from any other id fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShowAllVideo:
                UIHelper.showAllVideoActivity(getActivity());
                break;
            case R.id.main_recommend_event_iv:
                UIHelper.showEventActivity(getActivity());
                break;
            case R.id.main_recommend_pm_iv:
                UIHelper.showPmActivity(getActivity());
                break;
            case R.id.main_recommend_club_iv:
                UIHelper.showClubActivity(getActivity());
                break;
            case R.id.main_recommend_qrcode_iv:
                UIHelper.showQrcodeActivity(getActivity());
                break;
            case R.id.main_recommend_jfk_iv:
                UIHelper.showCard(getActivity());
                break;
            case R.id.main_recommend_jstj_iv:
                UIHelper.showTechnicalParamActivity(getActivity());
                break;
            case R.id.main_recommend_video_iv:
                UIHelper.showMyVideoActivity(getActivity());
                break;
            case R.id.main_recommend_shop_iv:
                UIHelper.showOpenShopActivity(getActivity());
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes getMyShots(), the same list given to the grid's adapter. The grid only
        // has items after a non-null shotList has been stored, and a null entry is ignored.
        ShotBean bean = shotList.getMyShots().get(position);
        if (bean != null) {
            UIHelper.showVideoDetailActivity(getActivity(), bean);
        }
    }


}
