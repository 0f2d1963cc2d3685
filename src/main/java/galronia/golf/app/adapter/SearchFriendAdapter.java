/*
 * List of members found by a search, showing each one's head picture and nickname. The list is
 * held by reference, and clearData empties that same list object.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的会员：头像和昵称
 */
public class SearchFriendAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Friend> list;

    public SearchFriendAdapter(Context context, List<Friend> list) {
        mContext = context;
        // Null becomes an empty list, so getCount and clearData work before any result arrives.
        this.list = list == null ? new ArrayList<Friend>() : list;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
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
            // Inflated without a parent, so the layout parameters of the XML root are not applied
            // to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_friend_item, null);
        }
        Friend friend = list.get(position);
        ((TextView) convertView.findViewById(R.id.search_friend_item_tv_nick)).setText(friend.getMemberNick());
        ImageView head = (ImageView) convertView.findViewById(R.id.search_friend_item_iv_head);
        // Resets to the default head first, so a recycled row does not keep showing the previous
        // member's picture while the new one loads or if it fails.
        head.setImageResource(R.drawable.head_default);
        ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + friend.getMemberNickImg(), head);
        return convertView;
    }
}
