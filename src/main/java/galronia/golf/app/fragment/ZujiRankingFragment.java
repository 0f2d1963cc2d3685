/*
 * Shows a ranking list fetched from GalroNiaAPI.getFootprintRanking ten rows at a time inside a
 * pull-to-refresh layout. initData requests the first page through handler. A pull-down refetches
 * page 0 through refreshHandler, and a pull-up raises pageNum and appends the next page through
 * loadMoreHandler. pageNum is the paging state these share: a successful refresh resets it to 0,
 * and a failed load-more steps it back so the next pull asks for the same page again. ButterKnife
 * injects ptrl and lv before initView uses them.
 */
package galronia.golf.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.RankingZujiAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.FootprintBean;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

import org.apache.http.Header;

public class ZujiRankingFragment extends BaseFragment {

    private boolean isFirstIn = true;

    @InjectView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    @InjectView(R.id.content_view)
    ListView lv;

    RankingZujiAdapter adapter;

    // 加载分页
    int pageNum = 0;

    /**
     * Handles the first page: rows are appended, then refreshFinish(0) marks success.
     * refreshFinish(1) marks failure. An empty or null body changes nothing.
     */
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            if (bytes != null && bytes.length > 0) {
                String result = new String(bytes);
                Gson gson = new Gson();
                FootprintBean bean = gson.fromJson(result, FootprintBean.class);
                if (bean != null) {
                    adapter.addDataAndRefresh(bean.getRankings());
                    ptrl.refreshFinish(0);
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ptrl.refreshFinish(1);
        }
    };

    AsyncHttpResponseHandler refreshHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result = bytes == null ? "" : new String(bytes);
            Gson gson = new Gson();
            FootprintBean bean = gson.fromJson(result, FootprintBean.class);
            // An empty or null body keeps the rows and ends the refresh as failed.
            if (bean == null) {
                ptrl.refreshFinish(1);
                return;
            }
            // Page 0 has just been loaded, so the next load-more asks for page 1.
            pageNum = 0;
            // The page-0 rows go to adapter.refresh, not to addDataAndRefresh, which the other two
            // handlers use.
            adapter.refresh(bean.getRankings());
            ptrl.refreshFinish(0);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ptrl.refreshFinish(1);
        }
    };

    AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result = bytes == null ? "" : new String(bytes);
            Gson gson = new Gson();
            FootprintBean bean = gson.fromJson(result, FootprintBean.class);
            // A null reply or an empty rankings list is treated as the end of the data; for
            // example, if page 3 returns [], the toast shows and no rows are added.
            if (bean != null && bean.getRankings() != null && bean.getRankings().size() > 0) {
                adapter.addDataAndRefresh(bean.getRankings());
            } else {
                AppContext.showToast("已经没有更多数据了！");
            }
            // Called in both branches, so the load-more footer finishes as successful whether or
            // not rows arrived.
            ptrl.loadmoreFinish(0);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Undoes the increment made in onLoadMore; for example, if pageNum goes from 2 to 3
            // and the request fails, it returns to 2 and the next pull asks for page 3 again.
            pageNum--;
            ptrl.loadmoreFinish(1);
        }
    };

    public ZujiRankingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container for layout parameters but not attached; the fragment
        // machinery attaches the returned view.
        View view = inflater.inflate(R.layout.ranking_zuji, container, false);
        // Must come before initView, since ptrl and lv stay null until the injection runs.
        ButterKnife.inject(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        ptrl.setOnRefreshListener(new ListViewOnRefreshListener());
        // Created before initData, so the first response always finds an adapter to fill.
        adapter = new RankingZujiAdapter(null, getActivity());
        lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // pageNum is 0 in a new fragment, so this fetches the first ten rows.
        GalroNiaAPI.getFootprintRanking(pageNum, 10, handler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * Connects the layout's pull gestures to the refresh and load-more requests.
     */
    class ListViewOnRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Always asks for page 0 and leaves pageNum alone until refreshHandler succeeds.
            GalroNiaAPI.getFootprintRanking(0, 10, refreshHandler);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Incremented before the request is sent; loadMoreHandler.onFailure takes it back if
            // the request fails.
            pageNum++;
            GalroNiaAPI.getFootprintRanking(pageNum, 10, loadMoreHandler);
        }
    }
}
