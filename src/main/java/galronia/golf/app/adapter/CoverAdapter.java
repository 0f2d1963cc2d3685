package galronia.golf.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.CommunityCover;

/**
 * 一组系统封面：每格一张（AppConfig.SERVER_COVER_PATH_BIG之下的文件名）
 */
public class CoverAdapter extends BaseAdapter {

    private final CommunityCover cover;
    private final Context context;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.pic_default)
            .showImageOnLoading(R.drawable.pic_default)
            .showImageForEmptyUri(R.drawable.pic_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    public CoverAdapter(CommunityCover cover, Context context) {
        this.cover = cover;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cover.getBackgroundImgs() == null ? 0 : cover.getBackgroundImgs().size();
    }

    @Override
    public Object getItem(int position) {
        return cover.getBackgroundImgs().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(AppConfig.SERVER_COVER_PATH_BIG + cover.getBackgroundImgs().get(position),
                iv, options);
        return iv;
    }
}
