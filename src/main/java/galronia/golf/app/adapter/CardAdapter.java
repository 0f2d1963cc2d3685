/*
 * List adapter for the user's score cards: one row per Card, with the course image loaded from the
 * club image path. The list is kept by reference. update swaps in a new list, while
 * addDataAndRefresh appends to whichever list is held. Paging therefore uses update for the first
 * page and addDataAndRefresh for the pages after it.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的记分卡列表：球场图片、球场、球会、日期、杆数和洞数
 */
public class CardAdapter extends BaseAdapter {

    private List<Card> list;
    private final LayoutInflater inflater;
    private final DisplayImageOptions options;

    public CardAdapter(List<Card> list, Context ctx) {
        // A null list becomes an empty one, so getCount never fails. A non-null list is the
        // caller's own object and is changed by addDataAndRefresh.
        this.list = list == null ? new ArrayList<Card>() : list;
        inflater = LayoutInflater.from(ctx);
        // The default picture covers loading, failure and an empty address. Caching in memory and
        // on disk keeps scrolled-back rows from downloading again.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_default)
                .showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** 加载更多：追加在后面 */
    public void addDataAndRefresh(List<Card> more) {
        // Appends into the held list, which may be the list the caller passed in; `more` must not
        // be null.
        list.addAll(more);
        notifyDataSetChanged();
    }

    /** 新的查询结果替换原有数据 */
    public void update(List<Card> cards) {
        // Null is turned into an empty list here too, so the list never becomes null after
        // construction.
        list = cards == null ? new ArrayList<Card>() : cards;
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
            // Recycled rows are reused as they are; every field below is set again, so nothing
            // from an earlier card remains.
            convertView = inflater.inflate(R.layout.mycard_item, parent, false);
        }
        // The row texts add unit suffixes: a score of 92 over 18 holes shows as 92杆 and 18洞.
        Card card = list.get(position);
        // The address is CLUB_IMAGE_PATH plus the card's image name, so AppConfig.setHost must
        // have run before rows are drawn.
        ImageLoader.getInstance().displayImage(AppConfig.CLUB_IMAGE_PATH + card.getCourseImg(),
                (ImageView) convertView.findViewById(R.id.mycard_item_iv), options);
        ((TextView) convertView.findViewById(R.id.mycard_item_course)).setText(card.getCourseName());
        ((TextView) convertView.findViewById(R.id.mycard_item_branch)).setText(card.getBranchName());
        ((TextView) convertView.findViewById(R.id.mycard_item_date)).setText(card.getScoreDate());
        ((TextView) convertView.findViewById(R.id.mycard_item_score)).setText(card.getScore() + "杆");
        ((TextView) convertView.findViewById(R.id.mycard_item_hole)).setText(card.getHitHole() + "洞");
        return convertView;
    }
}
