/*
 * Password recovery first step: shows the phone number passed in the starting intent, requests an
 * SMS code for it on start, and checks the code the user types before opening the second step with
 * phone and code. The send handler starts a one-second countdown on a shared Timer that keeps the
 * resend button disabled, and onDestroy cancels that Timer. The check handler hides the wait
 * dialog shown on Next and moves on only when returnCode matches.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @Description 找回密码
 */
public class ForgetPwdActivity extends BaseActivity {

	@InjectView(R.id.forget_pwd_1_phoneNum)
	TextView tvPhone;

	@InjectView(R.id.forget_pwd_1_vcode)
	EditText etCode;

	@InjectView(R.id.forget_pwd_1_btn_next)
	Button btnNext;

	@InjectView(R.id.regist_2_btn_resend)
	Button mBtnReSend;
    /**
     * phone comes from the intent extra and is reused for sending, checking and the next screen;
     * vcode holds the code last submitted.
     */
    String phone,formatPhone;
    String vcode;
	/**
	 * One Timer serves the whole activity; once onDestroy cancels it, any further schedule call
	 * throws IllegalStateException.
	 */
	Timer timer = new Timer();
	TimerTask task;
	/**
	 * Seconds left in the countdown, set back to 60 on each successful send.
	 */
	int time = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.forget_pwd_1;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        hideWaitDialog();
        finish();

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_find_pwd;
    }

    @Override
    public void initView() {
    	Intent intent=this.getIntent();
    	phone = intent.getStringExtra("phone");
        // Groups an 11-digit number as 3-4-4, e.g. 12345678901 becomes 123 4567 8901; the string
        // needs at least 11 characters or substring throws.
        formatPhone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
        tvPhone.setText(formatPhone);
        btnNext.setOnClickListener(this);
        mBtnReSend.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The first code is requested as soon as data loads, without a tap.
        sendVCode();

    }
    private void sendVCode (){
        try{
            // Exceptions thrown while issuing the request are swallowed, so the only feedback
            // comes through handler.
            GalroNiaAPI.getMsgCode(phone, "4", handler);
        }catch (Exception ex){
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_2_btn_resend:
            	sendVCode();
                break;
            case R.id.forget_pwd_1_btn_next:
            	// An empty or blank code stops here with focus and a toast, so no request or wait
            	// dialog is started.
            	vcode = etCode.getText().toString().trim();
	            if (StringUtils.isEmpty(vcode)){
	            	etCode.requestFocus();
	                  AppContext.showToast("请输入验证码!");
	                  break;
	            }
	            showWaitDialog("请稍后...");
	            try {
					GalroNiaAPI.checkVerifyCode(this, phone, vcode, "4",checkHandler);
				} catch (Exception e) {
				}
            	
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            AppContext.showToast("短信已成功发送!");
            mBtnReSend.setEnabled(false);
                // 每秒刷新一次重发按钮的倒计时
                task=new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each tick shows the current value and then decrements, so the
                                // label runs from 60 down to 1 and the 61st tick, at zero,
                                // re-enables the button and cancels this task.
                                if (time <= 0) {
                                    mBtnReSend.setEnabled(true);
                                    mBtnReSend.setText("重新获取");
                                    task.cancel();
                                } else {
                                    mBtnReSend.setText(time + "秒重新获取");
                                    mBtnReSend.setEnabled(false);
                                }
                                time--;
                            }
                        });
                    }
                };
                // Set before scheduling so a resend restarts from 60 even though a finished
                // countdown leaves time at -1.
                time=60;
            try {
                timer.schedule(task,0,1000);
            } catch (IllegalStateException e) {
                // 界面已销毁，计时器已取消
            }
		}};

		AsyncHttpResponseHandler checkHandler = new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideWaitDialog();
				AppContext.showToast("验证码校验失败！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A body that is not JSON or lacks returnCode falls into the catch and shows the
				// same toast as onFailure.
				String json = new String(responseBody);
				hideWaitDialog();
				try {
					JSONObject object = new JSONObject(json);
					if(object.getString("returnCode").equals("000000")){
						UIHelper.showForgetPwd2Activity(ForgetPwdActivity.this, phone, vcode);
					}else{
						AppContext.showToast("请输入正确的验证码！");
					}
				} catch (Exception e) {
					AppContext.showToast("验证码校验失败！");
				}
			}

		};
}
