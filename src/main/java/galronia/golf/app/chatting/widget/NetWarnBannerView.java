/*
 * Connection-state banner: setNetWarnText shows the message and makes the banner visible,
 * hideWarnBannerView hides it, and reconnect only toggles the progress indicator.
 */
package galronia.golf.app.chatting.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import galronia.golf.app.R;

/**
 * 会话列表顶部的连接状态提示栏，连接正常时不显示
 */
public class NetWarnBannerView extends LinearLayout {

    private final View mBanner;
    private final TextView mText;
    private final View mProgress;

    public NetWarnBannerView(Context context) {
        super(context);
        inflate(context, R.layout.net_warn_banner, this);
        mBanner = findViewById(R.id.net_warn_banner);
        mText = (TextView) findViewById(R.id.net_warn_tv);
        mProgress = findViewById(R.id.net_warn_progress);
    }

    public void setNetWarnText(String text) {
        mText.setText(text);
        mBanner.setVisibility(View.VISIBLE);
    }

    /** 正在连接时显示进度 */
    public void reconnect(boolean connecting) {
        // Works independently of the banner, so progress set while the banner is hidden shows once
        // setNetWarnText next reveals it.
        mProgress.setVisibility(connecting ? View.VISIBLE : View.GONE);
    }

    public void hideWarnBannerView() {
        mBanner.setVisibility(View.GONE);
    }
}
