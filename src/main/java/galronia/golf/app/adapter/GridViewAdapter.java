/*
 * Grid of a post's images: one square-cropped ImageView per file name, loaded through url.
 * Subclasses change where images come from by overriding url alone; getView stays the same.
 */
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

import java.util.List;

/**
 * 一条动态的多张图片：九宫格中显示小图（文件名_s.扩展名）
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> imgs;
    /**
     * considerExifParams lets ImageLoader rotate photos according to their EXIF orientation before
     * display.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.pic_default)
            .showImageOnLoading(R.drawable.pic_default)
            .showImageForEmptyUri(R.drawable.pic_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    public GridViewAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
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
            // Converts 80 dp to pixels: at a density of 2 the cell is 160 px tall, and its width
            // fills the grid column.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            // Size and scale type are set only for new cells; recycled cells keep them and only
            // get a new image.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(url(imgs.get(position)), iv, options);
        return iv;
    }

    /** 一张图片的地址：小图 */
    protected String url(String path) {
        // The name must contain a dot. The last dot splits name from extension, so a/b.c.jpg
        // becomes a/b.c_s.jpg under the community picture path.
        return AppConfig.SERVER_COMMUNITY_PIC + path.substring(0, path.lastIndexOf(".")) + "_s" + path.substring(path.lastIndexOf("."));
    }
}
