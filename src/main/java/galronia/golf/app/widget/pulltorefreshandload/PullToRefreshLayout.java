/*
 * Vertical layout that wraps a Pullable child with a status bar above and below it.
 * dispatchTouchEvent sees each gesture before the children do. A drag down while the content is at
 * its top, or up while it is at its bottom, shows header or footer text. A release past mThreshold
 * calls onRefresh or onLoadMore and blocks new pulls. The owner must then call refreshFinish or
 * loadmoreFinish, which shows the result, unblocks pulling and hides the bar 800 ms later.
 */
package galronia.golf.app.widget.pulltorefreshandload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个Pullable内容：在顶部下拉刷新，在底部上拉加载更多。
 * 拉过阈值后松手即通知监听器，完成时调用refreshFinish/loadmoreFinish（0成功，1失败）。
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener mListener;
    private TextView mHeader;
    private TextView mFooter;
    private final int mThreshold;
    private float mDownY;
    /** 当前拉动的距离：正数下拉，负数上拉 */
    private float mPull;
    /** 正在刷新或加载 */
    private boolean mBusy;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp converted to pixels; at density 2 this is 120 px.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = bar();
        mFooter = bar();
        // Runs after inflation, so the header goes before and the footer after the children
        // declared in XML.
        addView(mHeader, 0);
        addView(mFooter);
    }

    private TextView bar() {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        // Pads the text by a quarter of the threshold above and below, which is 30 px each at
        // density 2.
        bar.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private Pullable content() {
        // Looked up on every move event; the first Pullable child is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        // Throws if no child is Pullable, so the first drag fails rather than being ignored.
        throw new IllegalStateException("PullToRefreshLayout needs a Pullable child");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, not from the previous move.
                float dy = ev.getY() - mDownY;
                // mPull only changes while the content can move in that direction, so a drag in a
                // blocked direction leaves it as it was.
                if (!mBusy && (dy > 0 && content().canPullDown() || dy < 0 && content().canPullUp())) {
                    mPull = dy;
                    // With a 120 px threshold, a 90 px pull shows the pull hint, and a pull of 120
                    // px or more shows the release hint.
                    boolean ready = Math.abs(dy) >= mThreshold;
                    if (dy > 0) {
                        show(mHeader, ready ? "释放立即刷新" : "下拉刷新");
                    } else {
                        show(mFooter, ready ? "释放立即加载" : "上拉加载更多");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so a cancelled gesture past the threshold also
            // starts a refresh or load.
            case MotionEvent.ACTION_CANCEL:
                // With no listener, even a long pull only hides the bars.
                if (!mBusy && Math.abs(mPull) >= mThreshold && mListener != null) {
                    mBusy = true;
                    if (mPull > 0) {
                        show(mHeader, "正在刷新...");
                        mListener.onRefresh(this);
                    } else {
                        show(mFooter, "正在加载...");
                        mListener.onLoadMore(this);
                    }
                } else if (!mBusy) {
                    mHeader.setVisibility(GONE);
                    mFooter.setVisibility(GONE);
                }
                // Reset so that the next gesture starts from zero.
                mPull = 0;
                break;
        }
        // The event is always passed on, so the content still scrolls and gets clicks during a
        // pull.
        return super.dispatchTouchEvent(ev);
    }

    private static void show(TextView bar, String text) {
        bar.setText(text);
        bar.setVisibility(VISIBLE);
    }

    /** 刷新完成：0成功，1失败 */
    public void refreshFinish(int result) {
        finish(mHeader, result == 0 ? "刷新成功" : "刷新失败");
    }

    /** 加载完成：0成功，1失败 */
    public void loadmoreFinish(int result) {
        finish(mFooter, result == 0 ? "加载成功" : "加载失败");
    }

    private void finish(final TextView bar, String text) {
        show(bar, text);
        // Busy is cleared at once, so a new pull can start while the result text is still shown.
        mBusy = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                bar.setVisibility(GONE);
            }
        }, 800);
    }
}
