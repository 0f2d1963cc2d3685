/*
 * Lets the user write a comment on the course whose number arrives in the intent, mark it
 * anonymous or not, and submit it. initView wires the click handlers and builds a confirmation
 * popup, and initData reads branchNo. onClick toggles the anonymity flag, or validates the text
 * and sends it. submitHandler shows the popup on success, and the popup's confirm button closes
 * the screen.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球场评论
 *
 */
public class BranchCommentActivity extends BaseActivity {
	@InjectView(R.id.et_commentcontent)
	EditText et_commentcontent;
	@InjectView(R.id.bt_isinnominate)
	ImageView bt_isinnominate;
	@InjectView(R.id.bt_commit)
	Button bt_commit;
	@InjectView(R.id.iv_back)
	ImageView iv_back;
	private View parentView;
	private int branchNo;// 球场ID
	PopupWindow pop;// 自定义弹窗
	LinearLayout ll_popup;
	private Button bt_confirm;
	/**
	 * Kept in step with anonymous and clickCount: each tap flips all three, so 1 goes with the
	 * innominate icon and 0 with the nominate icon.
	 */
	int isAnonymity = 0;// 注：当isAnonymity=1代表选中—>匿名；当isAnonymity=0代表为选中—>不匿名
	int clickCount = 0;
	Boolean anonymous = false;

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_branchcomment;
	}

	@Override
	public void initView() {
		// Inflated on its own, apart from the layout the base activity shows; its only use is as
		// the anchor passed to showAtLocation in submitHandler.
		parentView = View.inflate(this, getLayoutId(), null);
		bt_commit.setOnClickListener(this);
		bt_isinnominate.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.item_commentpopupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
		// Reached only after a successful submit: closes the popup, stops its slide-in animation
		// and finishes with result code 0 and the launching intent.
		bt_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				Intent intent = getIntent();
				setResult(0, intent);
				finish();
			}
		});

		pop.setWidth(LayoutParams.WRAP_CONTENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(false);// false使得点击自定义弹窗不消失,true则对应反之
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setContentView(view);

		// 屏蔽EditText系统剪切板等功能
		et_commentcontent.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

		});
		et_commentcontent.setLongClickable(false);

	}

	@Override
	public void initData() {
		// With no "branchNo" extra this stays 0, and 0 is what gets submitted.
		branchNo = getIntent().getIntExtra("branchNo", 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;
		case R.id.bt_isinnominate:// 是否匿名传参的说明：0代表不匿名，1代表匿名
			// Example: the first tap gives anonymous true, clickCount 1, isAnonymity 1 and the
			// innominate icon; the second gives false, 2, 0 and the nominate icon.
			anonymous = anonymous == false ? true : false;
			clickCount++;
			isAnonymity = clickCount % 2;
			if (anonymous) {
				bt_isinnominate.setBackgroundResource(R.drawable.innominate);
			} else {
				bt_isinnominate.setBackgroundResource(R.drawable.nominate);
			}
			break;
		case R.id.bt_commit:
			// Trimmed first, so whitespace-only text counts as empty, shows the toast and sends
			// nothing.
			String commentContent = et_commentcontent.getText().toString()
					.trim();
			// 注意点:非空校验---在Android里最好使用TextUtils.isEmpty()
			if (TextUtils.isEmpty(commentContent)) {
				ToastUtil.showMessage("您还没有填写评论");
				return;
			}
			bt_commit.setFocusable(false);
			// The wait dialog stays up until submitHandler hides it on success or failure.
			showWaitDialog("请稍后...");
			GalroNiaAPI.submitBranchDetailsComment(BranchCommentActivity.this,
					commentContent, isAnonymity, branchNo, submitHandler);
			break;
		default:
			break;
		}

	}

	/**
	 * 发布评论
	 */
	AsyncHttpResponseHandler submitHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			// Decodes the body with the platform default charset.
			String result = new String(bytes);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Only returnCode "000000" opens the centred popup with its slide-in animation;
				// any other code shows a toast about an unsupported emoji type, and a body that is
				// not JSON or lacks returnCode lands in the catch with no message.
				if (jsonObject.getString("returnCode").equals("000000")) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							BranchCommentActivity.this,
							R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
				} else {
					ToastUtil.showMessage("暂不支持该类型的表情");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Placed after the try so the dialog closes on every success-path outcome, parse
			// errors included.
			hideWaitDialog();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes,
				Throwable throwable) {
			// Only logs to standard output; the user gets no message and the typed text stays for
			// another try.
			System.out.println("发表评论失败！！！");
			hideWaitDialog();
		}
	};

}
