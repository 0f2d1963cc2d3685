/*
 * Shows the monthly ranking list, fetched from GalroNiaAPI ten rows per page. onCreateView binds
 * the views, then initView creates an empty adapter and the pull listener before initData asks for
 * page 0, so every handler finds adapter and ptrl already set. Three response handlers split the
 * work: the first load appends, pull-to-refresh replaces the list and resets pageNum, and
 * load-more appends the next page. All three share pageNum and the adapter.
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
import galronia.golf.app.adapter.RankingMonthAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.MonthRankingBean;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

import org.apache.http.Header;

public class MonthRankingFragment extends BaseFragment {
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @InjectView(R.id.content_view)
    ListView lv;

    private boolean isFirstIn=true;

    RankingMonthAdapter adapter;

    /**
     * Zero-based page index with 10 rows per request. A refresh that succeeds resets it to 0, and
     * load-more increments it before asking and takes it back when the request fails, so the first
     * load-more fetches page 1.
     */
    int pageNum=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.ranking_month ,container,false);
        ButterKnife.inject(this,view);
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
    public void initView(View view) 
    {
        ptrl.setOnRefreshListener(new ListViewOnRefreshListener());
        // Starts with a null list; rows only arrive through the response handlers.
        adapter=new RankingMonthAdapter(null,getActivity());
        lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Uses the current pageNum, which is 0 when the fragment is created.
        GalroNiaAPI.getMonthRanking(pageNum, 10,handler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    class ListViewOnRefreshListener implements PullToRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Always asks for page 0; pageNum itself is reset only once the response parses to a
            // bean.
            GalroNiaAPI.getMonthRanking(0,10,refreshHandler);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Example: after two successful load-mores pageNum is 2; a refresh sets it back to 0,
            // so the next load-more asks for page 1 again.
            pageNum++;
            GalroNiaAPI.getMonthRanking(pageNum,10,loadMoreHandler);
        }
    }

    /**
     * First load appends page 0. An empty or null body leaves the list and the refresh indicator
     * untouched.
     */
    AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            if(bytes!=null&&bytes.length>0){
                String result=new String(bytes);
                Gson gson=new Gson();
                MonthRankingBean bean=gson.fromJson(result,MonthRankingBean.class);
                if(bean!=null){
                    adapter.addDataAndRefresh(bean.getRankings());
                    // The handlers here pass 0 to refreshFinish after success and 1 after failure.
                    ptrl.refreshFinish(0);
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ptrl.refreshFinish(1);
        }
    };

    /**
     * Pull-to-refresh replaces the whole list with page 0. An empty or null body keeps the list
     * and ends the refresh as failed.
     */
    AsyncHttpResponseHandler refreshHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // A null body becomes an empty string, and Gson returns null for empty input, so it
            // ends in the bean==null branch and the refresh finishes as failed.
            String result=bytes==null?"":new String(bytes);
            Gson gson=new Gson();
            MonthRankingBean bean=gson.fromJson(result,MonthRankingBean.class);
            if(bean==null){
                ptrl.refreshFinish(1);
                return;
            }
            pageNum=0;
            adapter.refresh(bean.getRankings());
            ptrl.refreshFinish(0);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ptrl.refreshFinish(1);
        }
    };

    AsyncHttpResponseHandler loadMoreHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result=bytes==null?"":new String(bytes);
            Gson gson=new Gson();
            MonthRankingBean bean=gson.fromJson(result,MonthRankingBean.class);
            // A null bean or an empty page shows a no-more-data toast without changing pageNum, so
            // the next load-more asks for the page after it; the indicator is finished with 0
            // either way.
            if(bean==null||bean.getRankings()==null||bean.getRankings().size()<=0){
                AppContext.showToast("已经没有更多数据了！");
            }else{
                adapter.addDataAndRefresh(bean.getRankings());
            }
            ptrl.loadmoreFinish(0);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Undoes the increment from onLoadMore so that a retry asks for the same page.
            pageNum--;
            ptrl.loadmoreFinish(1);
        }
    };

}
