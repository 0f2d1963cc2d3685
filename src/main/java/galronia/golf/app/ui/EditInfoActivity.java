/*
 * Shows the logged-in user's profile and opens sub-screens to edit the name, nickname, sex and
 * password. It also changes the head picture by camera or gallery, then crop, then upload. Tapping
 * the head image opens a popup whose buttons call camera() or photo(). onActivityResult sends the
 * gallery or camera result to crop(), and sends the crop result to a background upload.
 * uploadHandler reports the upload status and calls refreshCache(), and updateUserInfoHandler
 * saves the fetched user and redraws the views. tempFile, UPLOAD_FILE_PATH and bitmap are shared
 * across these steps.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.BitmapUtils;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.FormFile;
import galronia.golf.app.bean.UserBean;
import galronia.golf.app.util.UIHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class EditInfoActivity extends BaseActivity {

	@InjectView(R.id.rl_head)
	RelativeLayout rlHead;
	
	@InjectView(R.id.rl_name)
	RelativeLayout rl_name;
	
	@InjectView(R.id.rl_nick)
	RelativeLayout rlNick;

	@InjectView(R.id.rl_mobile)
	RelativeLayout rlMobile;

	@InjectView(R.id.rl_email)
	RelativeLayout rlEmail;
	
	@InjectView(R.id.rl_sex)
	RelativeLayout rlSex;
	
	@InjectView(R.id.edit_iv_head)
	ImageView ivHead;
	
	@InjectView(R.id.edit_tv_nick)
	TextView tvNick;
	
	@InjectView(R.id.edit_tv_name)
	TextView tvName;
	

	@InjectView(R.id.edit_tv_mobile)
	TextView tvMobile;

	@InjectView(R.id.edit_tv_email)
	TextView tvEmail;
	
	@InjectView(R.id.edit_tv_sex)
	TextView tvSex;
	
	@InjectView(R.id.rl_reset_pwd)
	RelativeLayout rl_reset_pwd;

	/**
	 * Head images show head_default while loading, on failure and for an empty uri, and are cached
	 * both in memory and on disk.
	 */
	DisplayImageOptions options;
	Bitmap bitmap;
	/**
	 * Set to true once a cropped bitmap has been shown in ivHead.
	 */
	boolean hasPhoto = false;
	
	private PopupWindow pop;
	private LinearLayout ll_popup ;
	/**
	 * Used only as the anchor view passed to showAtLocation when the picture popup opens.
	 */
	private View parentView;  

	/**
	 * Holds the picked or captured picture. The gallery branch sets it from the resolved path, or
	 * to null when there is no path. The camera and crop branches point it at the camera file.
	 */
	File tempFile;
    
    private static final String PHOTO_FILE_NAME = "select_photo.jpg";   //通过照相拍摄的照片所保存在本地的文件名
    /**
     * Filled in by the crop result as the external cache directory plus UPLOAD_FILE_NAME, then
     * read by the upload thread.
     */
    private String UPLOAD_FILE_PATH = "";
    private String UPLOAD_FILE_NAME = "/headImg.jpg";
    
    /**
     * Request codes that onActivityResult switches on. It has no branch for 4, 5 or 6. Changes
     * made on those sub-screens appear because onResume calls refreshCache when this activity
     * comes back to the front.
     */
    private final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private final int PHOTO_REQUEST_CUT = 3;// 剪裁图片后的返回
    private final int EDIT_NICK_CODE = 4;//修改昵称
    private final int EDIT_SEX = 5;		//修改性别
    private final int EDIT_NAME_CODE = 6;
    
	@Override
	protected int getLayoutId() {
		return R.layout.editinfo;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void initView() {
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.head_default)
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();

		// 从持久化状态中获取更新数据
		UserBean ub = AppContext.getInstance().getLoginUser();
		// These fields come from the cached login user. Sex is not set here; it is filled in only
		// when updateUserInfoHandler receives fresh data.
		tvNick.setText(ub.getMemberNick());
		tvMobile.setText(ub.getMemberMobile());
		tvName.setText(ub.getMemberName());
  		tvEmail.setText(ub.getMemberEmail());
  		// The image url is SERVER_HEAD_PIC_PATH followed by the member's image name.
  		ImageLoader.getInstance().displayImage(
  				AppConfig.SERVER_HEAD_PIC_PATH + ub.getMemberNickImg(), ivHead,
  				options);
		
		parentView =  getLayoutInflater().inflate(R.layout.editinfo, null);  

		  
		//实例化选择图片窗口，点击头像弹出
		pop = new PopupWindow(this);  
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);  
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);  
		  
		pop.setWidth(LayoutParams.MATCH_PARENT);  
		pop.setHeight(LayoutParams.WRAP_CONTENT);  
		// A background drawable, together with focusable and outside-touchable, lets a touch
		// outside the popup close it.
		pop.setBackgroundDrawable(new BitmapDrawable());  
		pop.setFocusable(true);  
		pop.setOutsideTouchable(true);  
		pop.setContentView(view);  
		//get views from pop 
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);  
		Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);  
		Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);  
		Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);  
		
		//close the pop when you click its background 
		parent.setOnClickListener(new OnClickListener() {  
		     @Override  
		     public void onClick(View v) {  
		         // Each path that closes the popup also clears the slide animation started on
		         // ll_popup when the popup was shown.
		         pop.dismiss();  
		         ll_popup.clearAnimation();  
		         }  
		     });  
		
		btnCamera.setOnClickListener(new OnClickListener() {  
		         @Override  
		         public void onClick(View v) {  
		        	 // The camera activity is launched before the popup is dismissed.
		        	 camera();
		             pop.dismiss();  
		             ll_popup.clearAnimation();  
		         }  
		     });  
		  
		btnPhoto.setOnClickListener(new OnClickListener() {  
		         @Override  
		         public void onClick(View v) {  
		        	 overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
		        	 pop.dismiss();  
		             ll_popup.clearAnimation(); 
		        	 photo();
		         }  
		     });  
		  
		btnCancel.setOnClickListener(new OnClickListener() {  
		     @Override  
		     public void onClick(View v) {  
		         pop.dismiss();  
		         ll_popup.clearAnimation(); 
		     }  
		 });
		 // Slides ll_popup in and shows the popup at the bottom of the screen.
		 ivHead.setOnClickListener(new OnClickListener() {  
			 @Override  
			 public void onClick(View v) {  
				 ll_popup.startAnimation(AnimationUtils.loadAnimation(EditInfoActivity.this, R.anim.activity_translate_in));  
				 pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);  
			 }  
	     });  
		
		
		// 绑定事件
		rlHead.setOnClickListener(this);
		rlNick.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rlMobile.setOnClickListener(this);
		rlEmail.setOnClickListener(this);
		rlSex.setOnClickListener(this);
		rl_reset_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Name, nick and sex each start a sub-activity with their own request code. The password
		// screen is opened through UIHelper with no result expected.
		switch (v.getId()) {
		case R.id.rl_name :
			Intent intentName = new Intent(EditInfoActivity.this,
					EditNameActivity.class);
			startActivityForResult(intentName, EDIT_NAME_CODE);
			break;
		case R.id.rl_nick :
			
			Intent intent = new Intent(EditInfoActivity.this,
					EditNickActivity.class);
			startActivityForResult(intent, EDIT_NICK_CODE);
			break;
		case R.id.rl_sex:
			Intent intentSex = new Intent(EditInfoActivity.this,
					EditSexActivity.class);
			startActivityForResult(intentSex, EDIT_SEX);
			break;
		case R.id.rl_reset_pwd:
			UIHelper.showEditPwdActivity(EditInfoActivity.this);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Hides any wait dialog, such as the one shown for an upload, before the activity
		// finishes.
		hideWaitDialog();
		finish();
	}

	/**
	 * 获取ActionBar 的标题
	 */
	@Override
	protected int getActionBarTitle() {

		return R.string.actionbar_title_editinfo;
	}

	@Override
	public void initData() {
	}

	/**
	 * Parses the response body as UserBean JSON. The password is copied from the cached login user
	 * before saving, so the saved record keeps it. Sex shows "男" only when memberSex equals "M",
	 * and "女" for any other value, including null.
	 */
	AsyncHttpResponseHandler updateUserInfoHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String userJson = new String(responseBody);
			System.out.println("wodexinxin:"+userJson);
			Gson gson=new Gson();
			UserBean user = gson.fromJson(userJson, UserBean.class);
			// 更新缓存
			user.setPassword(AppContext.getInstance().getLoginUser()
					.getPassword());
			AppContext.getInstance().saveUserInfo(user);
			ImageLoader.getInstance().displayImage(
					AppConfig.SERVER_HEAD_PIC_PATH + user.getMemberNickImg(),
					ivHead, options);
			tvName.setText(user.getMemberName());
			tvNick.setText(user.getMemberNick());
			tvSex.setText("M".equals(user.getMemberSex()) ? "男" : "女");
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			
			
		}

	};
	
	
	/* 跳转到相机 */
	private void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			// When storage is mounted, the camera is asked to write the full photo to
			// select_photo.jpg in the external storage root. Otherwise no output file is set.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
		                    .getExternalStorageDirectory(),      
		        			EditInfoActivity.PHOTO_FILE_NAME)));

		}
		
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}
	
	/**
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		// True only when the state equals MEDIA_MOUNTED, so storage mounted read-only counts as
		// unavailable.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/* 从相册获取 */
	private void photo() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);	
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
            // 做非空判断
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();  
                // Crop is given the content Uri. The resolved path, where the provider has one, is
                // kept only in tempFile.
                String path = getAbsoluteImagePath(uri);
                // Crop is given the uri itself, so it runs even when tempFile ends up null.
                tempFile = path == null ? null : new File(path);
                crop(uri);
                
                
            }
            break;
		case PHOTO_REQUEST_CAMERA:// 当调用照相机
			// 如果有SD卡，如果没有SD卡
			if (hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				// A missing file has length 0, so a cancelled capture lands here and nothing is
				// cropped.
				if (tempFile == null || tempFile.length() == 0) {
					tempFile.delete();
				} else {
					crop(Uri.fromFile(tempFile));
				}
			} else {
				AppContext.showToast("未找到存储卡，无法存储照片！");
			}
			break;
		case PHOTO_REQUEST_CUT:// 返回的结果
			try {
				// Because crop() sets return-data to true, the 300x300 bitmap comes back in the
				// "data" extra rather than as a file.
				bitmap = data.getParcelableExtra("data");
				ivHead.setImageBitmap(bitmap);
				hasPhoto = true;
				// 将图片写入路径，准备上传
				UPLOAD_FILE_PATH = getExternalCacheDir() + UPLOAD_FILE_NAME;

				BitmapUtils.saveBitmap(UPLOAD_FILE_PATH, bitmap);
				

				// 删除拍照时保存的照片
				tempFile = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				if (tempFile != null) {
					tempFile.delete();
				}
				// The dialog shown here is hidden in uploadHandler once a status message arrives.
				// The upload runs off the main thread.
				showWaitDialog("正在上传头像...");
				new Thread() {

					public void run() {

						// The LinkedHashMap keeps insertion order. The digest is computed over
						// memberId, appId, appSecret and timestamp only, because digest and
						// memberNickImg are added afterwards.
						Map<String, String> map = new LinkedHashMap<String, String>();

						String timestamp = System.currentTimeMillis() + "";
						map.put("memberId", AppContext.getInstance().getLoginUser()
								.getMemberId());
						map.put("appId", "YOUR_APP_ID");
						map.put("appSecret", "YOUR_APP_SECRET");
						map.put("timestamp", timestamp);
						String digest = AppConfig.getDigest(map);
						map.put("digest", digest);
						map.put("memberNickImg", UPLOAD_FILE_PATH);
						// The file is sent as the form field memberNickImg with type
						// application/octet-stream, and its status is reported through
						// uploadHandler.
						GalroNiaAPI.updateHeadImg(map,
								new FormFile(UPLOAD_FILE_NAME, new File(
										UPLOAD_FILE_PATH), "memberNickImg",
										"application/octet-stream"), uploadHandler);
					}
				}.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	
	/**
	 * Created in a field initializer of the activity, so it is tied to the main thread's looper
	 * and handleMessage runs there. msg.what 200 means success and refreshes the cache; -200 means
	 * failure. Any other code only hides the wait dialog.
	 */
	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				AppContext.showToast("头像修改成功！");
				// 上传成功更新缓存
				refreshCache();
				break;
			case -200:
				AppContext.showToast("头像修改失败！");
				break;
			}
			hideWaitDialog();
			
		}
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the activity returns to the front, including after the edit sub-screens
		// close.
		refreshCache();
	}
	
	/**
	 * 重新获取用户信息缓存
	 */
	public void refreshCache() {
		// The request is asynchronous; the result is handled by updateUserInfoHandler.
		GalroNiaAPI.getUserInfo(updateUserInfoHandler);
	}
	
	 /**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop is fixed at a 1:1 aspect and a 300x300 JPEG output with face detection off, and
		// the result comes back under PHOTO_REQUEST_CUT.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	
	//根据uri返回图片的绝对路径，提供者没有路径列时返回null
	protected String getAbsoluteImagePath(Uri uri) {
		// Only the DATA column is queried. When the provider has no such column, getColumnIndex
		// gives -1 and the method returns null. Otherwise it reads the first row.
		String [] proj={MediaStore.Images.Media.DATA};
		final Cursor cursor = managedQuery(
				uri,					 
				proj,					 // Which columns to return
				null,       		     // WHERE clause; which rows to return (all rows)
				null,       		     // WHERE clause selection arguments (none)
				null); 					 // Order-by clause (ascending by name)
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0) {
			return null;
		}
		cursor.moveToFirst();
		return cursor.getString(column_index);
		
	}

}
