/*
 * Factory for a CommonDialog that the back key can dismiss; the caller adds the message and
 * buttons and shows it.
 */
package galronia.golf.app.ui.dialog;

import android.content.Context;

public class DialogHelper {

    public static CommonDialog getPinterestDialogCancelable(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelable(true);
        return dialog;
    }
}
