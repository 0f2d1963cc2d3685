/*
 * Drives the first registration step. It collects nickname, phone, password and sex, lets the user
 * take or pick a head photo and crop it, and asks the server whether the phone and nickname are
 * free before moving on. A click on the register button runs prepareForRegist, which validates the
 * input and stores it in fields. It then starts the check whose answer arrives in mHandler. On
 * success, confirmCommit shows the phone number for confirmation, and its OK button calls
 * handlerNextStep to open the second step. The photo path is a chain of activity results: camera
 * or gallery, then crop. The crop result is shown, saved to the external cache dir and flagged in
 * hasPhoto, which handlerNextStep reads.
 */
package galronia.golf.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.utils.BitmapUtils;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.JsonResult;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.TDevice;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.ClearEditText;
import galronia.golf.app.widget.PwdEditText;
import galronia.golf.app.widget.RoundedImageView;

import java.io.File;

import org.apache.http.Header;

/**
 * 用户注册
 */
public class RegistActivity extends BaseActivity
{
    /**
     * Sex codes held in sex and passed on through UserBean.setMemberSex.
     */
    public final static String SEX_BOY = "M";
    public final static String SEX_GIRL = "W";
    /* 拍照的照片存储位置 */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    @InjectView(R.id.regist_1_et_nickname)
    ClearEditText mEtNickName;
    @InjectView(R.id.regist_1_et_phoneNum)
    ClearEditText mEtPhone;
    @InjectView(R.id.regist_1_et_pwd)
    PwdEditText mEtPwd;
    @InjectView(R.id.regist_1_rg_sex)
    RadioGroup mRgSex;
    @InjectView(R.id.regist_1_rb_boy)
    RadioButton mRbBoy;
    @InjectView(R.id.regist_1_rb_girl)
    RadioButton mRbGirl;
    @InjectView(R.id.regist_1_btn_regist)
    Button mBtnRegist;
    @InjectView(R.id.regist_1_iv_uphead)
    RoundedImageView ivHead;
    private String nickName;
    private String phoneNum;
    private String pwd;
    /**
     * Starts as SEX_BOY and changes only through the listener on mRbBoy set in initView.
     */
    private String sex = SEX_BOY;
    /**
     * A second, separate inflation of the screen layout, used only as the parent handed to the
     * popup's showAtLocation.
     */
    private View parentView;
    //底部弹出框
    private PopupWindow pop;
    /**
     * The panel inside the popup that slides in when the head image is tapped; each path that
     * closes the popup also clears its animation.
     */
    private LinearLayout ll_popup;
    /* 请求识别码 */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪结果
    /**
     * Set to true after a crop result is read; a new registration screen starts without a photo.
     */
    public boolean hasPhoto = false;


    @Override
    protected int getLayoutId()
    {
        return R.layout.regist_1;
    }

    @Override
    protected boolean hasActionBar()
    {
        return true;
    }

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    protected int getActionBarTitle()
    {
        return R.string.tip_regist_part1;
    }


    @Override
    public void onBackPressed()
    {
        // Back always opens SelectActivity and finishes this screen rather than just popping it.
        // It first closes a wait dialog that a pending phone check may have left showing.
        hideWaitDialog();
        Intent intent = new Intent(this, SelectActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void initView()
    {
        // The activity's own onClick handles this button and reacts only to its id.
        mBtnRegist.setOnClickListener(this);
        mRbBoy.setOnCheckedChangeListener(new OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked)
                {
                    // Any uncheck of the boy button sets the girl code, so sex follows the state
                    // of this one button alone.
                    if (isChecked)
                    {
                        sex = SEX_BOY;
                    } else
                    {
                        sex = SEX_GIRL;
                    }
                }
            });

        // 头像事件处理
        // 创建一个弹出窗口
        parentView = getLayoutInflater().inflate(R.layout.regist_1, null);
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        // A non-null background, focusable and outside-touchable together let a touch outside the
        // popup or the back key dismiss it.
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);// 状态框是否能获取焦点
        pop.setOutsideTouchable(true);// 点击外部区域可关闭
        pop.setContentView(view);

        // Touching the popup's root outside the buttons closes it the same way Cancel does.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btnCamera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button btnPhoto = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);

        parent.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
        // 添加按键事件监听
        btnCamera.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The capture result returns to onActivityResult under PHOTO_REQUEST_CAMERA.
                    camera();
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
        btnPhoto.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    overridePendingTransition(R.anim.activity_translate_in,
                            R.anim.activity_translate_out);

                    pop.dismiss();
                    ll_popup.clearAnimation();
                    photo();
                }
            });
        btnCancel.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
        // 设置监听器
        ivHead.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The slide-in animation is restarted on every tap, and the popup is anchored
                    // to the bottom of the screen.
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            RegistActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

                }
            });
        tvAgreement.setOnClickListener(new OnClickListener(){
            @Override
                public void onClick(View v)
            {
                UIHelper.showUserAgreementActivity(RegistActivity.this);

            }
        });
    }

    @InjectView(R.id.regist_1_user_agreement)
    TextView tvAgreement;
    private File tempFile;

    /* 从相机获取 */
    private void camera()
    {
        // With external storage mounted, the capture app is told to write the full photo to
        // PHOTO_FILE_NAME at the storage root. That is the file the camera branch of
        // onActivityResult reads back. Without storage, no output path is set.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard())
        {
            // 指定调用相机拍照后照片的储存路径
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), PHOTO_FILE_NAME)));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    /*
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard()
    {
        // Storage counts as present only in the MEDIA_MOUNTED state; read-only and other states
        // return false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /*
     * 从相册获取
     */
    private void photo()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image type may be picked; the chosen item comes back as a URI in data.getData().
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Runs the checks in a fixed order: network, nickname present, phone present, phone format,
     * password present, password format. The first failure shows its toast, focuses the field
     * concerned and returns false. Each value is trimmed and stored in nickName, phoneNum or pwd,
     * which the phone check and handlerNextStep read later. For example, a nickname of three
     * spaces trims to empty and stops at the nickname check, before the phone is looked at.
     */
    private boolean prepareForRegist()
    {
        if (!TDevice.hasInternet())
        {
            AppContext.showToast(R.string.tip_no_internet);
            return false;
        }
        nickName = mEtNickName.getText().toString().trim();
        if (StringUtils.isEmpty(nickName))
        {
            AppContext.showToast(R.string.tip_please_input_nickname);
            mEtNickName.requestFocus();
            return false;
        }

        phoneNum = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNum))
        {
            AppContext.showToast(R.string.tip_please_input_phonenumber);
            mEtPhone.requestFocus();
            return false;
        }
        if (!StringUtils.isMobileNO(phoneNum))
        {
            AppContext.showToast(R.string.tip_please_input_phoneerror);
            mEtPhone.requestFocus();
            return false;
        }
        pwd = mEtPwd.getText().toString().trim();
        if (StringUtils.isEmpty(pwd))
        {
            AppContext.showToast(R.string.tip_please_input_password);
            mEtPwd.requestFocus();
            return false;
        }
        if (!StringUtils.isPassword(pwd))
        {
            AppContext.showToast(R.string.tip_please_input_passworderror);
            mEtPwd.requestFocus();
            return false;
        }
        return true;

    }

    /**
     * Relies on the fields filled by prepareForRegist. The image path is that of the saved crop, or
     * an empty string when no photo was cropped.
     */
    private void handlerNextStep()
    {
        // The password is handed to the second step as its own argument rather than inside the
        // UserBean.
        UserBean user = new UserBean();
        user.setMemberMobile(phoneNum);
        user.setMemberSex(sex);
        user.setMemberNick(nickName);
        if (hasPhoto)
        {
            // This path is the same file the crop branch of onActivityResult saves to.
            UIHelper.showRegist2Activity(this, user, pwd,
                    getExternalCacheDir() + "/headImg.jpg");
        } else
        {
            UIHelper.showRegist2Activity(this, user, pwd, "");
        }
    }

    @Override
    public void onClick(View v)
    {

        // Any exception thrown while validating or starting the request is printed and swallowed,
        // so a click never crashes the screen.
        switch (v.getId())
        {
        case R.id.regist_1_btn_regist:
            try
            {
                if (prepareForRegist())
                {
                    showWaitDialog(R.string.progress_checkphone);
                    // The wait dialog stays up until mHandler's onSuccess or onFailure hides it.
                    GalroNiaAPI.checkPhone(this, phoneNum, nickName, mHandler);

                }
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
            break;
        }

    }

    @Override
    public void initData()
    {

    }

    /**
     * A non-empty body is parsed as a JsonResult. Return code "000000" opens the confirmation
     * dialog, and "18" and "19" report that the phone or the nickname is already taken. Any other
     * code, or an empty body, just closes the wait dialog without a message.
     */
    private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                byte[] responseBody)
        {
            if (responseBody != null && responseBody.length > 0)
            {
                Gson gson = new Gson();
                String json = new String(responseBody);
                JsonResult result = gson.fromJson(json, JsonResult.class);
                if (result.getReturnCode().equals("000000"))
                {
                    confirmCommit();
                } else if (result.getReturnCode().equals("18"))
                {
                    AppContext.showToast(R.string.tip_phone_used);

                } else if (result.getReturnCode().equals("19"))
                {
                    AppContext.showToast(R.string.tip_nickname_used);

                }
            }
            // Runs after every branch above, including the one that has just opened the
            // confirmation dialog.
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error)
        {
            // Called when the request itself fails, for example a network error or an error HTTP
            // status.
            AppContext.showToast("检测手机号失败");
            hideWaitDialog();
        }

    };
    /**
     * Holds the dialog that confirmCommit built, so its two button listeners can dismiss it. Each
     * call to confirmCommit replaces it.
     */
    AlertDialog customDialog = null;

    /**
     * Builds the dialog from regist_confirm and shows phoneNum in it. Cancel only closes it and
     * leaves the user on this screen. OK closes it and calls handlerNextStep with the fields
     * prepareForRegist stored.
     */
    private void confirmCommit()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.regist_confirm,
                null);
        TextView tvPhone = (TextView) layout
                .findViewById(R.id.regist_confirm_dialog_phone);
        tvPhone.setText(phoneNum);
        layout.findViewById(R.id.regist_confirm_dialog_tv_cancel)
                .setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customDialog.dismiss();
                        }
                    });
        layout.findViewById(R.id.regist_confirm_dialog_tv_ok)
                .setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customDialog.dismiss();
                            handlerNextStep();
                        }
                    });
        builder.setView(layout);
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * The latest cropped head image, kept after it is shown and saved.
     */
    private Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The branch is chosen by requestCode alone; resultCode is not consulted.
        if (requestCode == PHOTO_REQUEST_GALLERY)
        {
            if (data != null)
            {
                // 得到图片的全路径
                Uri uri = data.getData();
                // Resolves the picked content URI to a file path so it can be handed to the crop
                // intent as a file URI; a provider without one hands the content URI itself.
                String path = getAbsoluteImagePath(uri);
                // tempFile records the crop source, so the crop branch can tell the camera's
                // temporary file from a gallery original.
                tempFile = path == null ? null : new File(path);
                crop(tempFile == null ? uri : Uri.fromFile(tempFile));
            }

        } else if (requestCode == PHOTO_REQUEST_CAMERA)
        {
            if (hasSdcard())
            {
                // Rebuilds the same path that camera() gave the capture app as its output.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        PHOTO_FILE_NAME);
                crop(Uri.fromFile(tempFile));
            } else
            {
                AppContext.showToast("未找到存储卡，无法存储照片！");
            }

        } else if (requestCode == PHOTO_REQUEST_CUT)
        {
            try
            {
                // Because crop asks for return-data, the cropped image arrives as a Bitmap extra
                // named "data" instead of a file.
                bitmap = data.getParcelableExtra("data");
                this.ivHead.setImageBitmap(bitmap);
                // The flag is set before the save. The save path matches the one handlerNextStep
                // forwards to the second step.
                hasPhoto = true;
                // 保存图片
                BitmapUtils.saveBitmap(getExternalCacheDir() + "/headImg.jpg",
                        bitmap);
                // 只删除拍照产生的临时文件，不删除相册中的原图
                if (new File(Environment.getExternalStorageDirectory(),
                        PHOTO_FILE_NAME).equals(tempFile))
                {
                    // File.equals compares abstract paths, so a picked gallery file at any other
                    // path never matches and is kept.
                    tempFile.delete();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        // The base class still receives every result after the branches above.
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void crop(Uri uri)
    {
        // Asks the system crop activity for a square 1:1 selection scaled to 300 by 300 pixels.
        // The result is returned inline in the result intent rather than written to a file, and
        // the crop branch reads it back under PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Reads the MediaStore DATA column from the first row, or answers null when the URI's provider
     * has no such column. managedQuery ties the cursor to the activity lifecycle.
     */
    protected String getAbsoluteImagePath(Uri uri)
    {
        String[] proj =
        { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0)
        {
            return null;
        }
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
