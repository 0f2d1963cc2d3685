/*
 * Adapter showing one post's comments as plain TextViews, with each commenter's nickname in colour
 * ahead of the content. A null list counts as empty.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.bean.Comment;
import galronia.golf.app.widget.MyListView;

import java.util.List;

/**
 * 一条动态的评论：每行“昵称: 内容”（列表可为空）
 */
public class CommentListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<Comment> list;

    /** listView是显示这些评论的列表 */
    public CommentListViewAdapter(Context context, MyListView listView, List<Comment> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are bare TextViews created in code, so a recycled view can be cast straight back.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
        }
        Comment comment = list.get(position);
        // Nickname and content are joined with ": "; for nick Tom and content hi the text is "Tom:
        // hi".
        SpannableString text = new SpannableString(comment.getMemberNick() + ": " + comment.getContent());
        // The span covers only the nickname: in the Tom example, characters 0 to 3 are coloured
        // and the rest keep the default colour.
        text.setSpan(new ForegroundColorSpan(0xFF1E88E5), 0, comment.getMemberNick().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        return tv;
    }
}
