/*
 * Progress dialog that ignores touches outside it, so only the back key or code can close it.
 */
package galronia.golf.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
