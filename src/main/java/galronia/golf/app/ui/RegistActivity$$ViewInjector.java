/*
 * Binds the nine views of the first registration layout to RegistActivity's package-visible fields
 * by id, and clears those fields again. initView in RegistActivity dereferences every one of these
 * fields, so inject has to have filled them first. reset is the counterpart that drops all nine
 * references.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.ClearEditText;
import galronia.golf.app.widget.PwdEditText;
import galronia.golf.app.widget.RoundedImageView;

public class RegistActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids stops
   * injection with an error that names the field from the description string. Each cast assumes
   * the layout declares that id with the matching widget class.
   */
  public static void inject(ButterKnife.Finder finder, RegistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_1_et_nickname, "field 'mEtNickName'");
    target.mEtNickName = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.regist_1_et_phoneNum, "field 'mEtPhone'");
    target.mEtPhone = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.regist_1_et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (PwdEditText) view;
    view = finder.findRequiredView(source, R.id.regist_1_rg_sex, "field 'mRgSex'");
    target.mRgSex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.regist_1_rb_boy, "field 'mRbBoy'");
    target.mRbBoy = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.regist_1_rb_girl, "field 'mRbGirl'");
    target.mRbGirl = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.regist_1_btn_regist, "field 'mBtnRegist'");
    target.mBtnRegist = (Button) view;
    view = finder.findRequiredView(source, R.id.regist_1_iv_uphead, "field 'ivHead'");
    target.ivHead = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.regist_1_user_agreement, "field 'tvAgreement'");
    target.tvAgreement = (TextView) view;
  }

  /**
   * After this runs, the activity no longer holds its views, and any later use of these fields by
   * the activity dereferences null.
   */
  public static void reset(RegistActivity target) {
    target.mEtNickName = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mRgSex = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mBtnRegist = null;
    target.ivHead = null;
    target.tvAgreement = null;
  }
}
