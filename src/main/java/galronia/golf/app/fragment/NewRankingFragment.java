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
import galronia.golf.app.adapter.RankingNewAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.RankingBean;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;

import org.apache.http.Header;

/**
 * Ranking list with pull-to-refresh and load-more. Every request asks for a page of 10 items, and
 * pageNum is the zero-based index of the last page asked for and not failed.
 */
public class NewRankingFragment extends BaseFragment {

    private boolean isFirstIn = true;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @InjectView(R.id.content_view)
    ListView lv;
    RankingNewAdapter adapter;
    int pageNum=0;
    /**
     * Handles the first load started from initData. It appends to the adapter, which starts with
     * no data. An empty or null body changes nothing. refreshFinish gets 0 on success and 1 on
     * failure.
     */
    AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            if (bytes!=null&&bytes.length>0){
               String result=new String(bytes);
                Gson gson=new Gson();
                RankingBean rb=gson.fromJson(result, RankingBean.class);
                if(rb!=null){
                    adapter.addDataAndRefresh(rb.getRankings());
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
     * Handles pull-to-refresh. It replaces the adapter contents with page 0 instead of appending.
     * An empty or null body keeps the list and ends the refresh as failed.
     */
    AsyncHttpResponseHandler refreshHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result=bytes==null?"":new String(bytes);
            Gson gson=new Gson();

            RankingBean rb=gson.fromJson(result, RankingBean.class);
            if(rb==null){
                ptrl.refreshFinish(1);
                return;
            }
            pageNum=0;
            adapter.refresh(rb.getRankings());
            ptrl.refreshFinish(0);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ptrl.refreshFinish(1);
        }
    };
    /**
     * Handles load-more. It appends only a non-empty page. A null or empty ranking list shows the
     * "no more data" toast instead.
     */
    AsyncHttpResponseHandler loadMoreHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String result=bytes==null?"":new String(bytes);
            Gson gson=new Gson();
            RankingBean rb=gson.fromJson(result, RankingBean.class);
            if(rb!=null&&rb.getRankings()!=null&&rb.getRankings().size()>0){
                adapter.addDataAndRefresh(rb.getRankings());
            }else{
                AppContext.showToast("已经没有更多数据了！");
            }
            // Called on both branches, so the load-more footer always leaves its loading state
            // after a response.
            ptrl.loadmoreFinish(0);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            pageNum--;
            ptrl.loadmoreFinish(1);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ranking_new, container,
                false);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        ptrl.setOnRefreshListener(new ListViewOnRefreshListener());
        // The adapter starts with a null list. Rows arrive only through the three handlers.
        adapter=new RankingNewAdapter(null,getActivity());
        lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        GalroNiaAPI.getNewRanking(pageNum,10,handler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    class ListViewOnRefreshListener implements PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
              // Refresh asks for page 0 so that refreshHandler's replace matches the first page;
              // pageNum goes back to 0 once that page arrives.
              GalroNiaAPI.getNewRanking(0,10,refreshHandler);

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The index is incremented before the request, so load-more always asks for the page
            // after the last one requested; a failed request takes it back.
            pageNum++;
            GalroNiaAPI.getNewRanking(pageNum,10,loadMoreHandler);
        }
    }


}
