/*
 * Album picker adapter that scans the device's images once, in the constructor, and groups them by
 * bucket name. Each row shows a bucket's first image, its name and how many images it holds. The
 * buckets are fixed after construction, so a fresh scan needs a new adapter.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.R;
import galronia.golf.app.util.ImageBucket;
import galronia.golf.app.util.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：设备上的图片按所在相册分组，每个相册显示第一张图片、名称和图片数
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImageBucket> buckets;
    /**
     * No disk cache here, since the images are already local files.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.pic_default).showImageOnLoading(R.drawable.pic_default)
            .showImageForEmptyUri(R.drawable.pic_default).cacheInMemory(true).build();

    public FolderAdapter(Context context) {
        this.context = context;
        // LinkedHashMap keeps the buckets in the order their first image came out of the cursor,
        // and that is the row order.
        Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        // The query runs on the calling thread, so the time taken grows with the number of images
        // on the device. A null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, null);
        // Checking the cursor for null in the loop condition skips the loop entirely when the
        // query returns nothing.
        while (cursor != null && cursor.moveToNext()) {
            // Column indexes follow the columns array: 0 is the id, 1 the bucket name, 2 the file
            // path.
            ImageBucket bucket = map.get(cursor.getString(1));
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = cursor.getString(1);
                bucket.imageList = new ArrayList<ImageItem>();
                // A bucket is created together with its first image, so imageList is never empty
                // and getView can safely read index 0.
                map.put(bucket.bucketName, bucket);
            }
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.imagePath = cursor.getString(2);
            bucket.imageList.add(item);
            // count always equals imageList.size(); three images in one album give count 3.
            bucket.count++;
        }
        // Closed after the loop, because the image items keep copied strings and not the cursor.
        if (cursor != null) {
            cursor.close();
        }
        // The buckets are copied out of the map once; later changes to the map are never made.
        buckets = new ArrayList<ImageBucket>(map.values());
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        }
        ImageBucket bucket = buckets.get(position);
        ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).imagePath,
                (ImageView) convertView.findViewById(R.id.item_folder_iv), options);
        ((TextView) convertView.findViewById(R.id.item_folder_tv_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.item_folder_tv_count)).setText(bucket.count + "");
        return convertView;
    }
}
