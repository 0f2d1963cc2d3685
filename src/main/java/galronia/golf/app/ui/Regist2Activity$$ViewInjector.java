/*
 * Binds the four views of Regist2Activity by their layout ids and releases them again. inject
 * looks up each view through the finder on the given source and casts it into the matching field.
 * reset nulls the same four fields so the activity keeps no view references afterwards.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class Regist2Activity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final Regist2Activity target, Object source)
	{
		View view;
		
		// The quoted field description is passed so that the finder can name the field when a
		// required view is missing.
		view = finder.findRequiredView(source, R.id.regist_2_btn_submit,
		"field 'mBtnFinish'");
		target.mBtnFinish = (Button) view;

		view = finder.findRequiredView(source, R.id.regist_2_et_vcode,
				"field 'mEtVcode'");
		target.mEtVcode = (EditText) view;

		view = finder.findRequiredView(source, R.id.regist_2_et_phoneNum,
				"field 'mEtPhone'");
		target.mEtPhone = (EditText) view;

		view = finder.findRequiredView(source, R.id.regist_2_btn_resend,
				"field 'mBtnReSend'");
		target.mBtnReSend = (Button) view;
	}
	
	public static void reset(Regist2Activity target)
	{
		target.mBtnFinish = null;
		target.mEtVcode = null;
		target.mEtPhone = null;
		target.mBtnReSend = null;
	}
}
