/*
 * Binds the four ForgetPwdActivity view fields to views looked up by id in source, and reset
 * clears them again.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class ForgetPwdActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with the quoted field description;
   * the resend button takes its id from the regist_2 ids but is bound here all the same.
   */
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.ui.ForgetPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_pwd_1_phoneNum, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.forget_pwd_1_vcode, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.forget_pwd_1_btn_next, "field 'btnNext'");
    target.btnNext = (Button) view;
    view = finder.findRequiredView(source, R.id.regist_2_btn_resend, "field 'mBtnReSend'");
    target.mBtnReSend = (Button) view;
  }

  /**
   * Sets every bound field back to null so the activity holds no view references after unbinding.
   */
  public static void reset(galronia.golf.app.ui.ForgetPwdActivity target) {
    target.tvPhone = null;
    target.etCode = null;
    target.btnNext = null;
    target.mBtnReSend = null;
  }
}
