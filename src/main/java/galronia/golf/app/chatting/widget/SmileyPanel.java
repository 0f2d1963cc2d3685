/*
 * Eight-column grid whose adapter reads EmoticonUtil on every call, so it follows whatever emoji
 * list is current. An extra last cell holds DEL.
 */
package galronia.golf.app.chatting.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import galronia.golf.app.chatting.utils.EmoticonUtil;

/**
 * 表情面板：每格一个表情，最后一格删除
 */
public class SmileyPanel extends GridView {

    /** 默认面板（表情） */
    public static final String APP_PANEL_NAME_DEFAULT = "smiley";
    /**
     * CCPChattingFooter2 compares items against this to tell the delete cell from an emoji.
     */
    public static final String DEL = "删除";

    public SmileyPanel(Context context) {
        super(context);
        setNumColumns(8);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell for DEL: 80 emojis give 81 cells, or 11 rows of 8. Before
                // initEmoji runs, only the DEL cell exists.
                return EmoticonUtil.getEmojiSize() + 1;
            }

            @Override
            public String getItem(int position) {
                return position < EmoticonUtil.getEmojiSize() ? EmoticonUtil.getEmoji(position) : DEL;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells can be cast to TextView because this adapter only ever creates
                // TextViews.
                TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setText(getItem(position));
                return cell;
            }
        });
    }
}
