/*
 * Settings screen whose two video options come from the server. initData loads them into
 * movieDisplayYN and movieUploadYN, and showVideoSettings renders both as text. Tapping either
 * option opens its own editing screen with the current value. That screen's result, matched by its
 * result code, overwrites the field and re-renders the labels. The other rows open the about
 * screen, run an update check or log out.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.MineSetInfoBean;
import galronia.golf.app.util.LogoutHandler;
import galronia.golf.app.util.UpdateManager;

import org.apache.http.Header;

/**
 * 设置：视频是否公开、是否允许上传视频、关于我们、检查更新、退出登录
 */
public class MeSettingActivity extends BaseActivity {

    /**
     * Used both as the request code and as the result code the display editing screen sends back;
     * onActivityResult tests the result code.
     */
    private static final int VIDEO_DISPLAY = 0;
    private static final int VIDEO_UPLOAD = 1;

    private TextView tvDisplay;
    private TextView tvUpload;
    /**
     * Both values are -1 until the server answers. A value of 1 means public (display) or allowed
     * (upload), and any other value is shown as the opposite.
     */
    private int movieDisplayYN = -1;
    private int movieUploadYN = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.me_setting;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_setting;
    }

    @Override
    public void initView() {
        tvDisplay = (TextView) findViewById(R.id.setting_tv_video_display);
        tvUpload = (TextView) findViewById(R.id.setting_tv_video_upload);
        for (int id : new int[] {R.id.setting_rl_video_display, R.id.setting_rl_video_upload, R.id.setting_rl_about,
                R.id.setting_rl_update, R.id.setting_btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        GalroNiaAPI.getMineSetInfo(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MineSetInfoBean info = new Gson().fromJson(new String(responseBody), MineSetInfoBean.class);
                // Only returnCode "000000" applies the values. Otherwise, as on a failed request,
                // both fields stay -1 and the labels keep their layout text.
                if ("000000".equals(info.getReturnCode())) {
                    movieDisplayYN = info.getMovieDisplayYN();
                    movieUploadYN = info.getMovieUploadYN();
                    showVideoSettings();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void showVideoSettings() {
        tvDisplay.setText(movieDisplayYN == 1 ? "公开" : "私密");
        tvUpload.setText(movieUploadYN == 1 ? "允许上传" : "不上传");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_rl_video_display:
            // The current value goes along, so before the settings have loaded the editing screen
            // receives -1.
            startActivityForResult(new Intent(this, VideoSetActivity.class).putExtra("movieDisplayYN", movieDisplayYN),
                    VIDEO_DISPLAY);
            break;
        case R.id.setting_rl_video_upload:
            startActivityForResult(new Intent(this, UploadVideoSetActivity.class).putExtra("movieUploadYN", movieUploadYN),
                    VIDEO_UPLOAD);
            break;
        case R.id.setting_rl_about:
            startActivity(new Intent(this, AboutUsActivity.class));
            break;
        case R.id.setting_rl_update:
            new UpdateManager(this).checkUpdate();
            break;
        case R.id.setting_btn_logout:
            GalroNiaAPI.logout(this, new LogoutHandler());
            break;
        }
    }

    /** 视频公开设置返回0，上传设置返回1，新值在同名的extra中；按返回键时没有data */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == VIDEO_DISPLAY) {
            // getIntExtra falls back to the current value, so a result without the extra keeps the
            // setting. For example, result code 0 carrying movieDisplayYN 1 switches the display
            // label to public.
            movieDisplayYN = data.getIntExtra("movieDisplayYN", movieDisplayYN);
        } else if (resultCode == VIDEO_UPLOAD) {
            movieUploadYN = data.getIntExtra("movieUploadYN", movieUploadYN);
        }
        showVideoSettings();
    }
}
