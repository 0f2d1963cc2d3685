/*
 * Lists tournaments. The adapter starts with no data, then initData loads the list from the server
 * and passes it in through refresh. A response code other than "0" and a failed request both show
 * the same failure toast and leave the list as it was.
 */
package galronia.golf.app.ui;

import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.MatchListViewAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.Match;

import org.apache.http.Header;

/**
 * 赛事列表：点击赛事的"排名"查看赛事排名
 */
public class MatchListActivity extends BaseActivity {

    private MatchListViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.match_list;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_match_list;
    }

    @Override
    public void initView() {
        // The adapter is created before the request so the ListView has one from the start; the
        // null list is replaced once the response arrives.
        adapter = new MatchListViewAdapter(this, null);
        ((ListView) findViewById(R.id.lv_match)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        GalroNiaAPI.getMatchList(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Gson maps the body into a Match, which carries both the result code and the
                // tournament list.
                Match match = new Gson().fromJson(new String(responseBody), Match.class);
                if ("0".equals(match.getCode())) {
                    adapter.refresh(match.getTournamentList(), 1);
                } else {
                    AppContext.showToast("获取赛事列表失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("获取赛事列表失败");
            }
        });
    }
}
