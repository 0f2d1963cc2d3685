/*
 * One entry of a TitlePopup menu. It holds a title and an icon drawable, resolved from the
 * resource id when the item is built, and addAction turns it into a clickable label.
 */
package galronia.golf.app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出菜单（TitlePopup）的一项：标题和图标
 */
public class ActionItem {

    public String mTitle;
    public Drawable mDrawable;

    public ActionItem(Context context, String title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }
}
