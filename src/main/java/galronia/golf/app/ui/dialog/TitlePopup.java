/*
 * Popup menu laid out as a horizontal row of labelled icons. addAction appends one equally sized
 * TextView per ActionItem, setItemOnClickListener registers the callback, and show places the row
 * beside an anchor view. A tap dismisses the popup and then reports the item and its index in the
 * order items were added.
 */
package galronia.golf.app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 横排的弹出菜单：显示在锚点（按钮）左边，点一项后关闭并回调
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context mContext;
    private final LinearLayout mItems;
    private OnItemOnClickListener mListener;

    public TitlePopup(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        mItems.setBackgroundColor(0xFF3C3F41);
        setContentView(mItems);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void addAction(final ActionItem item) {
        // The child count is read before adding, so the first item gets 0, the second 1, and so
        // on.
        final int position = mItems.getChildCount();
        TextView tv = new TextView(mContext);
        tv.setText(item.mTitle);
        tv.setTextColor(0xFFFFFFFF);
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
        tv.setCompoundDrawablePadding(Util.dip2px(mContext, 4));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(item, position);
                }
            }
        });
        // Width 0 with weight 1 splits the row equally; for example, three items in a 300px popup
        // get 100px each.
        mItems.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    /** 显示在锚点左边，与它垂直居中 */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // getWidth and getHeight are the sizes given to the constructor. For example, an anchor at
        // x 600, y 200 with height 100 and a popup of 300 by 60 places the popup at x 300, y 220.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getWidth(),
                location[1] + (anchor.getHeight() - getHeight()) / 2);
    }
}
