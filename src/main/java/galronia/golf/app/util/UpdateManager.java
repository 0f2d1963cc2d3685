/*
 * Checks the server for a newer app build and offers to download it. checkUpdate sends the
 * installed version code, and the response handler parses the JSON into update with Gson and then
 * calls onFinishCheck. That shows a cancelable dialog only when the server's versionId is higher
 * than the installed version code. The positive button starts the download service with the
 * reported address and version name. A failed request does nothing, so update stays null and no
 * dialog appears.
 */
package galronia.golf.app.util;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.bean.Update;
import galronia.golf.app.ui.dialog.CommonDialog;
import galronia.golf.app.ui.dialog.DialogHelper;

import org.apache.http.Header;

public class UpdateManager {
	private Context mContext;
	private Update update;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 内部异步类
	 */
	private AsyncHttpResponseHandler mCheckUpdateHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			Gson gson = new Gson();
			update = gson.fromJson(json, Update.class);
			onFinishCheck();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};

	/**
	 * 是否有新版本
	 */
	public boolean haveNew() {
		// Returns false until a response has been parsed, and also when the versions are equal,
		// because the comparison is strict.
		int curVersionCode = TDevice.getVersionCode(AppContext.getInstance().getPackageName());
		if (update == null)
			return false;

		return curVersionCode < update.getVersionId();
	}

	/**
	 * 执行检查更新
	 */
	public void checkUpdate() {
		GalroNiaAPI.checkUpdate(TDevice.getVersionCode(AppContext.getInstance().getPackageName()), mCheckUpdateHandler);
	}

	private void onFinishCheck() {
		if (haveNew())
			showUpdateInfo();
	}

	/**
	 * 显示版本信息(如果有新版本)
	 */
	private void showUpdateInfo() {
		if (update != null) {
			// 注意：对话框内部显示了html数据
			String msg = update.getVersionDesc().replace("\r\n", "<br/>");
			CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(mContext);
			dialog.setTitle("发现新版本");
			dialog.setMessage(msg);
			dialog.setNegativeButton("取消", null);
			dialog.setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UIHelper.openDownloadService(mContext, update.getDownloadAddr(), update.getVersionName());
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}
