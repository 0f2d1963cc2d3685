/*
 * Ranking screen for ball parks, with an action bar that has a back button. Its response handler
 * turns ranking data from an HTTP reply into ListView rows. The handler decodes the body as JSON
 * into a MonthRankingBean, shows a notice when the ranking list is empty, and binds the list
 * through a RankingMonthAdapter. The success path, the failure path and the back key all close the
 * wait dialog.
 */
package galronia.golf.app.ui;

import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.RankingMonthAdapter;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.MonthRankingBean;

import org.apache.http.Header;

/**
 * 显示球场排名信息Activity
 */
@Deprecated
public class ShowBallParkRinkingActivity extends BaseActivity {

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
        return R.string.title_ballkpark_ranking;
    }

    @Override
    public void onBackPressed() {
        // The wait dialog is hidden before finishing, so no dialog is left showing after the
        // activity closes.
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
                if (response.getRankings().size() == 0) {
                    AppContext.showToast("没有查询到球场排名信息!");
                }
                // The adapter is built even when the list is empty, so the list view then shows no
                // rows alongside the notice.
                adapter = new RankingMonthAdapter(response.getRankings(), ShowBallParkRinkingActivity.this);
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
