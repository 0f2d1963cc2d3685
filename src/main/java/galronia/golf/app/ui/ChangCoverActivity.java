/*
 * Lets the user replace a cover image from the album, the camera, or a recommended list. Album and
 * camera both launch through CropHelper with cropping on and compression off. Their results return
 * via onActivityResult into CropHelper.handleResult, which calls back into the CropHandler methods
 * here. A finished crop writes the local file path into AppContext string settings and closes the
 * screen. Cancel or failure clears "cover_path" and shows a toast.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.crop.CropHandler;
import galronia.golf.app.widget.crop.CropHelper;
import galronia.golf.app.widget.crop.CropParams;

public class ChangCoverActivity extends BaseActivity implements CropHandler {

    /**
     * Built in initView and shared by both the album and the camera flow; CropHelper reads it
     * through getCropParams.
     */
    CropParams mCropParams;
    @InjectView(R.id.change_cover_alubm)
    RelativeLayout btnAlbum;
    @InjectView(R.id.change_cover_camera)
    RelativeLayout btnCamera;
    @InjectView(R.id.change_cover_tj)
    RelativeLayout btnRecommend;

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_change_cover;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_cover;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must exist before any row can be clicked, because camera() and alubm() write to it
        // straight away.
        mCropParams = new CropParams(this);
        btnAlbum.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnRecommend.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed and simply hides any wait dialog and finishes.
        hideWaitDialog();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_cover_alubm:
                alubm();
                break;
            case R.id.change_cover_camera:
                camera();
                break;
            case R.id.change_cover_tj:
                UIHelper.showCommunityCoverActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * 打开系统摄像机
     */
    private void camera() {
        // Each launch sets these flags again, so both sources always crop and never compress.
        mCropParams.enable = true;
        mCropParams.compress = false;
        Intent intent = CropHelper.buildCameraIntent(mCropParams);
        startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
    }

    /**
     * 打开系统相册
     */
    private void alubm() {
        mCropParams.enable = true;
        mCropParams.compress = false;
        Intent intent = CropHelper.buildGalleryIntent(mCropParams);
        startActivityForResult(intent, CropHelper.REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including ones this screen did not request, is passed to CropHelper, which
        // decides which callback to fire.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {

        // CropHelper can ask for a further activity to be started, and its result comes back
        // through onActivityResult with the same request code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // The network cover path is emptied while "cover_path" and "cover_upload" both get the
        // cropped local file path.
        AppContext.setString("cover_net_path", "");
        AppContext.setString("cover_path", uri.getPath());
        AppContext.setString("cover_upload", uri.getPath());
        finish();

    }


    @Override
    public void onCompressed(Uri uri) {
        // No compress, do nothing
    }

    @Override
    public void onCancel() {
        // Only "cover_path" is cleared; "cover_upload" keeps any earlier value.
        AppContext.setString("cover_path", "");
        Toast.makeText(this, "取消裁切", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailed(String message) {
        AppContext.setString("cover_path", "");
        Toast.makeText(this, "裁切失败:" + message, Toast.LENGTH_LONG).show();
    }
}
