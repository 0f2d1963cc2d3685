/*
 * GridView content for PullToRefreshLayout. Pulling down needs both the canPullDown flag and the
 * grid at its top, while pulling up only needs the grid at its bottom.
 */
package galronia.golf.app.widget.pulltorefreshandload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullableGridView extends GridView implements Pullable {

    /** 为false时不能下拉刷新，只能上拉加载 */
    public boolean canPullDown = true;

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return canPullDown && Pullable.atTop(this);
    }

    @Override
    public boolean canPullUp() {
        return Pullable.atBottom(this);
    }
}
