/*
 * Picks an image from the gallery or the camera and passes it to the system crop screen. A caller
 * starts the gallery or camera intent with REQUEST_PICK or REQUEST_CAMERA and passes every
 * onActivityResult to handleResult. handleResult either hands the image to the crop intent through
 * CropHandler.handleIntent or delivers it through done; a REQUEST_CROP result is delivered from
 * the file named in CropParams.uri. All files live in one directory under external storage.
 */
package galronia.golf.app.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 从相册选图或拍照，再交给系统裁剪：请求码相册127、拍照128、裁剪129。
 * 照片和裁剪结果都放在外部存储的缓存目录下，clearCacheDir()清空它。
 */
public class CropHelper {

    public static final int REQUEST_PICK = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_CROP = 129;

    /**
     * Creates the directory on every call, so callers can write into it straight away.
     */
    static File cacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "galronia/crop");
        dir.mkdirs();
        return dir;
    }

    /** 拍照写入的文件 */
    private static Uri cameraUri() {
        // The file name is the same every time, so a new photo overwrites the previous one.
        return Uri.fromFile(new File(cacheDir(), "camera.jpg"));
    }

    public static Intent buildGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    public static Intent buildCameraIntent(CropParams params) {
        // The camera writes its photo to cameraUri, and handleResult reads it from that same file
        // rather than from the returned intent.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri());
    }

    private static Intent buildCropIntent(Uri source, CropParams params) {
        // With return-data set to false, the crop screen writes its result to params.uri instead
        // of returning a bitmap, and the read grant lets it open the source. The aspect and output
        // extras come from CropParams, which default to 2:1 and 720 by 360.
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /** 在onActivityResult里调用：选图或拍照后启动裁剪，裁剪后交出结果 */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the caller can pass every result
        // through.
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onFailed("resultCode " + resultCode);
            return;
        }
        CropParams params = handler.getCropParams();
        // A camera result is read from the fixed photo file; a gallery result comes from the
        // intent's data URI, which is null when no intent came back.
        Uri source = requestCode == REQUEST_CAMERA ? cameraUri() : data == null ? null : data.getData();
        if (requestCode == REQUEST_CROP) {
            // The crop result is taken from params.uri, so getCropParams must return the same
            // params whose uri went into the crop intent.
            done(handler, params, params.uri);
        } else if (source == null) {
            handler.onFailed("没有选中图片");
        } else if (params.enable) {
            handler.handleIntent(buildCropIntent(source, params), REQUEST_CROP);
        } else {
            // With cropping off, the picked or photographed image goes straight to the handler.
            done(handler, params, source);
        }
    }

    private static void done(CropHandler handler, CropParams params, Uri uri) {
        // onPhotoCropped is always called; the compressed copy is made only when params.compress
        // is true.
        handler.onPhotoCropped(uri);
        if (params.compress) {
            // Timestamped names keep earlier compressed copies from being overwritten.
            File out = new File(cacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // The URI's path is read as a file path. Any RuntimeException here, including one
                // from a failed decode, is reported through onFailed.
                BitmapFactory.decodeFile(uri.getPath()).compress(Bitmap.CompressFormat.JPEG, 80, stream);
                handler.onCompressed(Uri.fromFile(out));
            } catch (IOException | RuntimeException e) {
                handler.onFailed(e.getMessage());
            }
        }
    }

    /** 删除缓存目录里的照片和裁剪结果 */
    public static boolean clearCacheDir() {
        // Returns false if any entry could not be deleted; an empty or unlistable directory counts
        // as success.
        boolean all = true;
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                all &= f.delete();
            }
        }
        return all;
    }
}
