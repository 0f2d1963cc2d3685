/*
 * Ranking screen for clubs, with an action bar that has a back button. Its response handler
 * decodes a JSON reply into a MonthRankingBean and binds the rankings to a ListView through a
 * RankingMonthAdapter. The wait dialog is closed after success, after failure, and before
 * finishing on back.
 */
package galronia.golf.app.ui;

import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.adapter.RankingMonthAdapter;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.MonthRankingBean;

import org.apache.http.Header;

/**
 * 显示球会排名信息Activity
 */
@Deprecated
public class ShowClubRinkingActivity extends BaseActivity {

    ListView lv;
    RankingMonthAdapter adapter;
    int pageNum = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.ranking_new;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_club_ranking;
    }

    @Override
    public void onBackPressed() {
        // The wait dialog is hidden first, so it does not outlive the activity.
        hideWaitDialog();
        finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            // A null or empty body skips parsing and binding but still reaches hideWaitDialog
            // below.
            if (responseBody != null && responseBody.length > 0) {
                // new String(byte[]) decodes using the platform default charset.
                String resposeString = new String(responseBody);
                Gson gson = new Gson();
                MonthRankingBean response = gson.fromJson(resposeString, MonthRankingBean.class);
                // Each successful reply replaces the adapter, so only the latest ranking list is
                // shown.
                adapter = new RankingMonthAdapter(response.getRankings(), ShowClubRinkingActivity.this);
                lv.setAdapter(adapter);
            }
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            hideWaitDialog();
        }
    };
}
