/*
 * IntentService worker whose onHandleIntent runs on a background thread. It streams the "url"
 * extra into a file named from "versionName" in the external cache, then opens the package
 * installer on that file.
 */
package galronia.golf.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import galronia.golf.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本：在后台线程把安装包（extra "url"）下载到外部缓存目录，完成后打开安装界面
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = new File(getExternalCacheDir(), "golf_" + intent.getStringExtra("versionName") + ".apk");
        try (InputStream in = new URL(intent.getStringExtra("url")).openStream();
                OutputStream out = new FileOutputStream(apk)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the copy.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // The partial file is removed so it is never handed to the installer.
            apk.delete();
            AppContext.showToast("新版本下载失败！");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed to start an activity from a Service context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
