/*
 * Binds the six login views from a source to LoginActivity's fields and clears them again. inject
 * looks each view up by its layout id through the ButterKnife finder and casts it to the field's
 * declared widget type, while reset nulls exactly the same six fields, so a field added to or
 * removed from one method must be changed in the other too.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.ClearEditText;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        // The description string names the target field in the finder's error when the id is
        // absent, and each following cast assumes the layout declares that id with the matching
        // widget class.
        view = finder.findRequiredView(source, R.id.login_phone_et_phonenum, "field 'mEtPhone'");
        target.mEtPhone = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.login_phone_et_pwd, "field 'mEtPwd'");
        target.mEtPwd = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.login_phone_btn_login, "field 'mBtnLogin'");
        target.mBtnLogin = (Button) view;
        view = finder.findRequiredView(source, R.id.login_phone_tv_forgetPwd, "field 'mTvForgetPwd'");
        target.mTvForgetPwd = (TextView) view;
        view = finder.findRequiredView(source, R.id.login_phone_tv_regist, "field 'mTvRegist'");
        target.mTvRegist = (TextView) view;
        view = finder.findRequiredView(source, R.id.login_phone_iv_head, "field 'ivHead'");
        target.ivHead = (ImageView) view;
    }

    public static void reset(LoginActivity target) {
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mBtnLogin = null;
        target.mTvForgetPwd = null;
        target.mTvRegist = null;
        target.ivHead = null;
    }
}
