/*
 * Shows a paged grid of golf clubs, either nationwide or for one chosen city. queryItem selects
 * the request (1 for all branches, 2 for a city by cityCode), and pageIndex tracks the last page
 * requested. Three handlers share branchList. handler replaces the list on the first load and
 * after a city change, refreshHandler replaces it on a pull-down, and loadMoreHandler appends on a
 * pull-up. Tapping the city label opens GolfCityActivity, and a result with code 1 resets paging
 * and reloads. Tapping an item opens BranchDetailsActivity with that branch's number and name.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.adapter.ClubAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BranchDetails;
import galronia.golf.app.bean.BranchInfo;
import galronia.golf.app.bean.BranchList;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

import org.apache.http.Header;

/**
 * 球会展示列表
 */
public class ClubActivity extends BaseActivity {

    @InjectView(R.id.title_left_back)
    ImageView iv_back;

    @InjectView(R.id.title_right_tv)
    TextView tv_address;

    @InjectView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @InjectView(R.id.content_view)
    GridView gv;

    private ClubAdapter clubAdapter;

    /**
     * queryItem is 1 for nationwide and 2 for a city; pageIndex is 1-based.
     */
    int queryItem, pageIndex;
    private String cityCode, cityName;
    private BranchList branchList;
    private BranchDetails details;

    AsyncHttpResponseHandler refreshHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int code, Header[] headers, byte[] response) {
            // If Gson yields null, for example for an empty body, the adapter is refreshed with
            // null.
            String json = new String(response);
            Gson gson = new Gson();
            branchList = gson.fromJson(json, BranchList.class);
            clubAdapter.refresh(branchList != null ? branchList.getBranchList() : null);
            // Called on both success and failure, so the pull-down indicator always stops.
            ptrl.refreshFinish(0);
        }

        @Override
        public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
            ptrl.refreshFinish(0);
        }

    };

    /**
     * Load more appends the next page. pageIndex is incremented before the request and rolled back
     * only when the request fails. For example, if page 3 comes back empty, pageIndex stays 3 and
     * the next pull asks for 4.
     */
    AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int code, Header[] headers, byte[] response) {
            String json = new String(response);
            Gson gson = new Gson();
            branchList = gson.fromJson(json, BranchList.class);
            if (branchList != null && branchList.getBranchList() != null && branchList.getBranchList().size() > 0) {
                clubAdapter.addDataAndRefresh(branchList.getBranchList());
            } else {
                ToastUtil.showMessage("没有更多数据!!!");
            }
            // Reports 0 even when no rows came back, because an empty page counts as a normal
            // answer.
            ptrl.loadmoreFinish(0);
        }

        @Override
        public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
            pageIndex--;
            ptrl.loadmoreFinish(1);
        }

    };

    /**
     * Serves the first load and each city change, and it replaces the grid contents instead of
     * appending.
     */
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int code, Header[] headers, byte[] response) {
            // The label changes only after a successful answer, so it can briefly show the old
            // city.
            tv_address.setText(cityName);
            String json = new String(response);
            Gson gson = new Gson();
            branchList = gson.fromJson(json, BranchList.class);
            if (branchList != null && branchList.getBranchList() != null && branchList.getBranchList().size() > 0) {
                clubAdapter.refresh(branchList.getBranchList());
            } else {
                clubAdapter.refresh(null);
                // Clears the grid's empty view when there are no results.
                gv.setEmptyView(null);
            }
        }

        @Override
        public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {

        }

    };

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club;
    }

    @Override
    public void initView() {
        iv_back.setOnClickListener(this);
        tv_address.setOnClickListener(this);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the grid's adapter and casts it to BranchInfo.
                BranchInfo branchInfo = (BranchInfo) gv.getAdapter().getItem(position);
                int branchNo = branchInfo.getBranchNo();
                String itemName = branchInfo.getBranchName();
                Intent intent = new Intent(ClubActivity.this, BranchDetailsActivity.class);
                intent.putExtra("branchNo", branchNo);
                intent.putExtra("branchName", itemName);
                startActivity(intent);
            }
        });

        // 设置监听器
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down always restarts at page 1 for whichever query is active.
                pageIndex = 1;
                if (queryItem == 1) {
                    GalroNiaAPI.getAllBranchList(pageIndex, refreshHandler);
                } else {
                    GalroNiaAPI.getBranchList(cityCode, pageIndex, refreshHandler);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, with pageIndex at 2 a pull-up asks for page 3, from all branches or
                // from cityCode depending on queryItem.
                pageIndex++;
                if (queryItem == 1) {
                    GalroNiaAPI.getAllBranchList(pageIndex, loadMoreHandler);
                } else {
                    GalroNiaAPI.getBranchList(cityCode, pageIndex, loadMoreHandler);
                }
            }
        });

        // Starts empty; the first response fills it.
        clubAdapter = new ClubAdapter(this, null);
        gv.setAdapter(clubAdapter);
    }

    @Override
    public void initData() {
        // The screen first opens on the nationwide list, page 1, labelled "全国".
        queryItem = 1;
        pageIndex = 1;
        cityName = "全国";
        GalroNiaAPI.getAllBranchList(pageIndex, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_back:
                // Hides the keyboard for the focused view before going back.
                TDevice.hideSoftKeyboard(getCurrentFocus());
                onBackPressed();
                break;
            case R.id.title_right_tv:
                Intent intent = new Intent(ClubActivity.this, GolfCityActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 together with result code 1 reloads, so a cancelled pick leaves the
        // list unchanged. Within this branch, data is assumed to be non-null.
        if (requestCode == 1 && resultCode == 1) {
            pageIndex = 1;
            cityCode = data.getStringExtra("cityCode");
            cityName = data.getStringExtra("cityName");
            // A null cityCode from the picker switches back to the nationwide query.
            if (cityCode == null) {
                queryItem = 1;
                GalroNiaAPI.getAllBranchList(pageIndex, handler);
            } else {
                queryItem = 2;
                GalroNiaAPI.getBranchList(cityCode, pageIndex, handler);
            }
        }
    }

}
