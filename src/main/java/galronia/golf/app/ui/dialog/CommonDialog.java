/*
 * AlertDialog with string-based setters. setMessage parses its argument as HTML before display,
 * and the two button setters map onto setButton with the negative and positive slots.
 */
package galronia.golf.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

/**
 * 通用对话框：消息按html显示，按钮的监听为null时只关闭对话框
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public void setMessage(String html) {
        super.setMessage(Html.fromHtml(html));
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }
}
