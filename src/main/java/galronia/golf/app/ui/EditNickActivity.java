/*
 * Same flow as EditNameActivity, but it saves under "memberNick", is prefilled from the nickname
 * and has its own title.
 */
package galronia.golf.app.ui;

import galronia.golf.app.R;
import galronia.golf.app.bean.UserBean;

/**
 * 修改昵称
 */
public class EditNickActivity extends EditNameActivity {

    @Override
    protected String key() {
        return "memberNick";
    }

    @Override
    protected String current(UserBean user) {
        return user.getMemberNick();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_edit_nick;
    }
}
