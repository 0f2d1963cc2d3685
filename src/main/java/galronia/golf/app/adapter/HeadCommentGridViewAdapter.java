/*
 * Grid of the members who liked a post: one single-line coloured nickname per cell. A null list
 * shows nothing.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.bean.Recomm;

import java.util.List;

/**
 * 一条动态的点赞：每格一个点赞会员的昵称（列表可为空）
 */
public class HeadCommentGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<Recomm> list;

    public HeadCommentGridViewAdapter(Context context, List<Recomm> list) {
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
        TextView tv = (TextView) convertView;
        if (tv == null) {
            // Styling is applied only when the TextView is first created; a recycled cell already
            // carries it, and only its text changes.
            tv = new TextView(context);
            tv.setSingleLine(true);
            tv.setTextColor(0xFF1E88E5);
        }
        tv.setText(list.get(position).getMemberNick());
        return tv;
    }
}
