/*
 * Shows one member's list of dynamics under a header holding name, avatar and cover image, with
 * pull-to-refresh and load-more. initView inflates the header, builds the image options, reads the
 * memberId extra and sets the adapter's mode by comparing that id with the logged-in user's.
 * initData fills the header and starts the first request. Every request goes through loadData,
 * which sends beforeDynamicId as a paging cursor. Each handler parses the JSON into the shared db
 * field and moves the cursor to the last returned dynamic, so refresh clears the cursor to start
 * over and load-more continues after it.
 */
package galronia.golf.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.MyDynamicAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.DynamicBean;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Implements the adapter's EmptyCallBack so the adapter can ask this screen to show the empty
 * text.
 */
public class MyDynamicActivity extends BaseActivity implements View.OnClickListener, MyDynamicAdapter.EmptyCallBack{
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @InjectView(R.id.content_view)
    PullableListView lv;
    @InjectView(R.id.list_size0)
    TextView emptyView;
    View headView;
    ImageView ivCover;
    TextView tvName;
    ImageView ivHead;
    DisplayImageOptions optionsPic;
    DisplayImageOptions optionsHead;
    /**
     * Holds the most recently parsed response from whichever handler finished last.
     */
    DynamicBean db;

    /**
     * Set to 1 on refresh and incremented on each load-more.
     */
    int pageNum = 1;
    MyDynamicAdapter adapter;
    String memberId;
    /**
     * Paging cursor, taken from the last dynamic of the latest non-empty page; while it is null or
     * empty, the request starts from the beginning.
     */
    String beforeDynamicId;

    @Override
    protected int getLayoutId() {
        return R.layout.my_dyna;
    }

    /**
     * Sends the viewer's memberId and the viewed targetMemberId. The caller picks the handler,
     * which decides whether the result replaces or extends the list.
     */
    void loadData(AsyncHttpResponseHandler handler){
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
            params.put("targetMemberId", memberId);
            // For example, after a page ending with dynamic 42, the next request carries
            // beforeDynamicId "42".
            if(!StringUtils.isEmpty(beforeDynamicId)){
                params.put("beforeDynamicId", beforeDynamicId);
            }
            GalroNiaAPI.getUserDynamics(params, handler);
        } catch(Exception ex){

        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is attached to the list as a header, not to a
        // layout.
        headView = inflater.inflate(R.layout.head_listview, null);
        ivCover = (ImageView) headView.findViewById(R.id.community_head_iv_cover);

        tvName = (TextView) headView.findViewById(R.id.community_head_tv_uname);
        ivHead = (ImageView) headView.findViewById(R.id.community_head_iv_head_img);

        ivCover.setOnClickListener(this);

        // Added before setAdapter below, which ListView requires on platforms before API 19.
        lv.addHeaderView(headView);

        // Shows the default head drawable while loading, on failure and for an empty URI, caches
        // in memory and on disk, and applies EXIF orientation.
        optionsHead = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.head_default)
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Same settings for cover pictures, using pic_default as the placeholder.
        optionsPic = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.pic_default)
                .showImageOnLoading(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The later equals calls are made on this value, so the launching intent must supply the
        // memberId extra.
        memberId = getIntent().getStringExtra("memberId");

        ptrl.setOnRefreshListener(new ListViewOnRefreshListener());

        // The boolean tells the adapter whether the list belongs to the logged-in user.
        if(memberId.equals(AppContext.getInstance().getLoginUser().getMemberId())){
            adapter = new MyDynamicAdapter(MyDynamicActivity.this, null, this, true);
        } else {
            adapter = new MyDynamicAdapter(MyDynamicActivity.this, null, this, false);
        }
        lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Own list: header comes from the cached login user. Another member's list: only the
        // nickName extra is shown, and the images arrive with the response.
        if(memberId.equals(AppContext.getInstance().getLoginUser().getMemberId())){
            setTitle("我的社区");

            tvName.setText(AppContext.getInstance().getLoginUser().getMemberNick());
            ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + AppContext.getInstance().getLoginUser().getMemberNickImg(), ivHead, optionsHead);
            // With no background image set, the bundled community_bg is applied as a view
            // background instead of going through the image loader.
            if(!StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getBackgroundImg())){
                ImageLoader.getInstance().displayImage(AppConfig.SERVER_COVER_PATH_BIG + AppContext.getInstance().getLoginUser().getBackgroundImg(), ivCover, optionsPic);
            } else {
                ivCover.setBackgroundResource(R.drawable.community_bg);
            }
        } else {
            setTitle(getIntent().getStringExtra("nickName"));
            tvName.setText(getIntent().getStringExtra("nickName"));
        }
        // First load, with the cursor still unset.
        loadData(defaultHandler);
    }

    /**
     * Handles only the first load. It replaces the list, shows an empty message that depends on
     * whether the list is the user's own, and sets cover and avatar from the response. An empty
     * body is ignored.
     */
    AsyncHttpResponseHandler defaultHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if(responseBody != null && responseBody.length > 0){
                String respStr = new String(responseBody);
                Gson gson = new Gson();
                db = gson.fromJson(respStr, DynamicBean.class);
                if(db != null && db.getDynamics() != null && db.getDynamics().size() > 0){
                    // Concatenation turns the numeric id into the cursor string; for example, a
                    // page with ids 50, 49 and 48 gives "48".
                    beforeDynamicId = db.getDynamics().get(db.getDynamics().size() - 1).getDynamicId() + "";
                    adapter.refresh(db.getDynamics());
                } else {
                    adapter.refresh(null);
                    if(memberId.equals(AppContext.getInstance().getLoginUser().getMemberId())){
                        emptyView.setText("您还没有发布动态!");
                    } else {
                        emptyView.setText("该用户还没有发布动态!");
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
                // These images override the ones initData set, and for another member they are the
                // only source of the header images.
                if(StringUtils.isEmpty(db.getBackgroundImg())){
                    ivCover.setBackgroundResource(R.drawable.community_bg);
                } else {
                    ImageLoader.getInstance().displayImage(AppConfig.SERVER_COVER_PATH_BIG + db.getBackgroundImg(), ivCover, optionsPic);
                }
                ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + db.getMemberImg(), ivHead, optionsHead);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    @Override
    public void setEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.community_head_iv_cover:
                break;
        }
    }

    /**
     * Refresh resets the cursor so the next request starts at the first page. Load-more keeps the
     * cursor so the request continues after the last dynamic received.
     */
    class ListViewOnRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNum = 1;
            beforeDynamicId = null;
            loadData(refreshHandler);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            ++pageNum;
            loadData(loadMoreHandler);
        }
    }

    /**
     * Appends the next page. A null body becomes "", which Gson parses to null, so it falls into
     * the branch that toasts that there is no more data.
     */
    AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String respStr = responseBody == null ? "" : new String(responseBody);
            Gson gson = new Gson();
            db = gson.fromJson(respStr, DynamicBean.class);
            if(db != null && db.getDynamics() != null && db.getDynamics().size() > 0){
                beforeDynamicId = db.getDynamics().get(db.getDynamics().size() - 1).getDynamicId() + "";
                adapter.addAll(db.getDynamics());
            } else {
                AppContext.showToast("已经没有更多数据啦!");
            }
            // The argument reports the outcome to the layout: 0 after a success, 1 in onFailure.
            ptrl.loadmoreFinish(0);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ptrl.loadmoreFinish(1);
        }
    };

    /**
     * Replaces the whole list. The cursor moves only on a non-empty page, so after an empty
     * refresh it stays null as onRefresh left it.
     */
    AsyncHttpResponseHandler refreshHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String respStr = responseBody == null ? "" : new String(responseBody);
            Gson gson = new Gson();
            db = gson.fromJson(respStr, DynamicBean.class);
            if(db != null && db.getDynamics() != null && db.getDynamics().size() > 0){
                beforeDynamicId = db.getDynamics().get(db.getDynamics().size() - 1).getDynamicId() + "";
            }
            adapter.refresh(db == null ? null : db.getDynamics());
            // Checks the adapter's count rather than the response, so the empty text matches what
            // the list actually shows.
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            ptrl.refreshFinish(0);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Ends the refresh animation with the failure code and leaves the current list
            // unchanged.
            ptrl.refreshFinish(1);
        }
    };
}
