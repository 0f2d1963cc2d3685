/*
 * Callbacks that CropHelper.handleResult uses to report an image and to ask for the crop step;
 * onPhotoCropped comes before onCompressed. handleIntent must start the intent for a result with
 * the given request code.
 */
package galronia.golf.app.widget.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * 选图、拍照和裁剪的结果（由CropHelper.handleResult回调）
 */
public interface CropHandler {

    /** 裁剪好的图片文件 */
    void onPhotoCropped(Uri uri);

    /** 压缩后的图片文件（CropParams.compress为true时） */
    void onCompressed(Uri uri);

    void onCancel();

    void onFailed(String message);

    /** 启动下一步（系统裁剪），结果再交给CropHelper.handleResult */
    void handleIntent(Intent intent, int requestCode);

    CropParams getCropParams();
}
