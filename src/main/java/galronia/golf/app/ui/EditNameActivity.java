/*
 * Single-field profile editor and base for the other edit screens. initView fills the field from
 * the login user, onClick validates, and save shows a wait dialog and sends key() with the value.
 * The shared handler hides the dialog and, on the expected returnCode, calls onSaved, sets
 * RESULT_OK and finishes. Subclasses change key, current, the layout, the view setup or the
 * request while reusing the handler.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.UserBean;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改姓名：保存到服务器后返回，个人资料界面回来时重新读取资料
 */
public class EditNameActivity extends BaseActivity {

    private EditText etValue;

    /** 所改的资料项 */
    protected String key() {
        return "memberName";
    }

    protected String current(UserBean user) {
        return user.getMemberName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_field;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_edit_name;
    }

    @Override
    public void initView() {
        etValue = (EditText) findViewById(R.id.edit_field_et);
        etValue.setText(current(AppContext.getInstance().getLoginUser()));
        findViewById(R.id.edit_field_btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so a field of only spaces counts as empty.
        String value = etValue.getText().toString().trim();
        if (value.isEmpty()) {
            AppContext.showToast("内容不能为空！");
        } else {
            save(value);
        }
    }

    protected void save(String value) {
        showWaitDialog("请稍后...");
        GalroNiaAPI.updateUserInfo(this, key(), value, handler);
    }

    /** 服务器已保存之后 */
    protected void onSaved() {
    }

    /**
     * Protected and final so that subclasses reuse one handler with their own requests; its
     * onSaved call goes to the subclass override.
     */
    protected final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideWaitDialog();
            try {
                JSONObject jo = new JSONObject(new String(responseBody));
                // Only this exact returnCode counts as saved. Any other shows the server's
                // description, or the generic failure text if there is none.
                if (jo.getString("returnCode").equals("000000")) {
                    AppContext.showToast("修改成功");
                    // onSaved runs before finish so that subclasses can update local data while
                    // their views still hold the input.
                    onSaved();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    AppContext.showToast(jo.optString("description", "修改失败！"));
                }
            } catch (Exception e) {
                // Reached when the body can't be parsed or has no returnCode.
                AppContext.showToast("修改失败！");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            AppContext.showToast("修改失败！");
        }
    };
}
