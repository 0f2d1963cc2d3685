/*
 * Base grid for video lists. getView inflates the row layout, loads the first-frame image from the
 * video path and leaves the rest of the row to bind. Subclasses pass their own layout and override
 * bind. The list may be null, and when data changes it is replaced as a whole instead of edited.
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
import galronia.golf.app.bean.ShotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频网格：首帧图片和上传者昵称；列表可以为null（显示为空）
 */
public class MoreVideoAdapter extends BaseAdapter {

    protected List<ShotBean> list;
    private final LayoutInflater inflater;
    private final DisplayImageOptions options;
    /**
     * Row layout id. It must include more_video_iv_img, because getView sets that image for every
     * subclass.
     */
    private final int layout;

    public MoreVideoAdapter(List<ShotBean> list, Context context) {
        this(list, context, R.layout.more_video_item);
    }

    /** 条目布局含首帧图片 more_video_iv_img，其余由bind填写 */
    protected MoreVideoAdapter(List<ShotBean> list, Context context, int layout) {
        this.list = list;
        this.layout = layout;
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
                .showImageOnFail(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void refresh(List<ShotBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** 在已有条目后加上新的一页 */
    public void addDataAndRefresh(List<ShotBean> newData) {
        // Builds a new list, so the list held before, which may belong to the caller, is not
        // modified. A null on either side counts as empty: five items plus a page of ten give
        // fifteen.
        List<ShotBean> all = new ArrayList<ShotBean>();
        if (list != null) {
            all.addAll(list);
        }
        if (newData != null) {
            all.addAll(newData);
        }
        // refresh swaps in the combined list and redraws.
        refresh(all);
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
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ShotBean sb = list.get(position);
        // The first-frame address is SERVER_VIDEO plus the item's image file name.
        ImageLoader.getInstance().displayImage(AppConfig.SERVER_VIDEO + sb.getImgFile(),
                (ImageView) convertView.findViewById(R.id.more_video_iv_img), options);
        // Called after the image is set, so subclasses fill in only their own fields.
        bind(convertView, sb);
        return convertView;
    }

    protected void bind(View item, ShotBean sb) {
        ((TextView) item.findViewById(R.id.more_video_tv_nick)).setText(sb.getMemberNick());
    }
}
