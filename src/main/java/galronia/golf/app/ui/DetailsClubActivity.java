/*
 * Shows a tournament's detail page in a WebView. The page URL is the tournament detail base URL
 * with the "tnno" extra appended.
 */
package galronia.golf.app.ui;

import android.webkit.WebView;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;

/**
 * 比赛详情页
 *
 */
public class DetailsClubActivity extends BaseActivity {
    @Override
    protected boolean hasActionBar() {
        // Keeps the base class's action bar setting while adding a back button.
        return super.hasActionBar();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailsclub;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.matchDetails;
    }

    @Override
    public void initView() {
        String tnno=getIntent().getStringExtra("tnno");
        WebView wv_content = (WebView)findViewById(R.id.wv_content);
        // If the extra is missing, string concatenation appends the text "null" to the URL.
        wv_content.loadUrl(AppConfig.TOURNAMENT_DETAIL_URL+tnno);
    }
}
