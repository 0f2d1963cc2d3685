/*
 * Rows of the personal screen, each built from one MeGrid item's icon resource, title and content.
 * The list must not be null and is read by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.MeGrid;

import java.util.List;

/**
 * Me界面的列表：每行一个图标、名称和内容
 */
public class MineListViewAdapter extends BaseAdapter {

    private final List<MeGrid> list;
    private final Context context;

    public MineListViewAdapter(List<MeGrid> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            // Recycled rows get their icon, title and content set again below, so nothing from an
            // earlier item stays.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine, parent, false);
        }
        MeGrid item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.item_mine_iv_icon)).setImageResource(item.getIconRes());
        ((TextView) convertView.findViewById(R.id.item_mine_tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.item_mine_tv_content)).setText(item.getContent());
        return convertView;
    }
}
