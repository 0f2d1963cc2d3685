/*
 * Base adapter for ranking lists: it holds the rows and one shared avatar option set, and reports
 * two view types so row 0 can use its own layout. Subclasses supply getView.
 */
package galronia.golf.app.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import galronia.golf.app.R;
import galronia.golf.app.bean.RankingList;

import java.util.List;

/**
 * 赛事排名列表的基类：第0行是登录用户自己的排名（类型0），其余是其他会员（类型1）
 */
public abstract class ListBaseRankingAdapter extends BaseAdapter {

    protected Context context;
    protected List<RankingList> rankings;
    protected DisplayImageOptions options;

    public ListBaseRankingAdapter(Context context, List<RankingList> rankings) {
        this.context = context;
        this.rankings = rankings;
        // Loading, empty URLs and failed loads all show the default head image, and memory and
        // disk caching stop avatars reloading on each scroll.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0 and every other position gives 1, and both stay below the count
        // of 2.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
