/*
 * Settings that CropHelper reads for one crop: the destination file, whether to crop and compress,
 * and the aspect ratio and output size, whose defaults agree at 2:1.
 */
package galronia.golf.app.widget.crop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 裁剪的参数：结果文件（在CropHelper的缓存目录下）、宽高比和输出大小
 */
public class CropParams {

    /** 裁剪结果写入的文件 */
    public Uri uri;
    /** 选图或拍照后是否裁剪；不裁剪时直接交出原图 */
    public boolean enable = true;
    /** 裁剪后是否另存一份压缩图 */
    public boolean compress = false;
    public int aspectX = 2;
    public int aspectY = 1;
    public int outputX = 720;
    public int outputY = 360;

    public CropParams(Context context) {
        // The timestamp gives each instance its own result file in CropHelper's cache directory.
        uri = Uri.fromFile(new File(CropHelper.cacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
