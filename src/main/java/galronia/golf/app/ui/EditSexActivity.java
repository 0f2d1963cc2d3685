/*
 * Sex editor that saves on tap. initView checks the radio button that matches the stored sex, and
 * onClick sends "M" or "W" through the inherited save.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.RadioButton;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;

/**
 * 修改性别：选中即保存，男为M，女为W
 */
public class EditSexActivity extends EditNameActivity {

    @Override
    protected String key() {
        return "memberSex";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_sex;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_edit_sex;
    }

    @Override
    public void initView() {
        String sex = AppContext.getInstance().getLoginUser().getMemberSex();
        for (int id : new int[] {R.id.edit_sex_rb_man, R.id.edit_sex_rb_woman}) {
            RadioButton rb = (RadioButton) findViewById(id);
            // For a stored "W", man gets true==false and stays unchecked, while woman gets
            // false==false and is checked; null behaves like "W".
            rb.setChecked((id == R.id.edit_sex_rb_man) == "M".equals(sex));
            rb.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        save(v.getId() == R.id.edit_sex_rb_man ? "M" : "W");
    }
}
