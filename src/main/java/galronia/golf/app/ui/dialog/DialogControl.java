/*
 * Lets a screen show a WaitDialog, with default, resource-id or string text, and hide it again.
 */
package galronia.golf.app.ui.dialog;

/**
 * 显示加载中提示
 * 
 */
public interface DialogControl {
	
	public WaitDialog showWaitDialog();

	public WaitDialog showWaitDialog(int resid);

	public WaitDialog showWaitDialog(String text);

	public void hideWaitDialog();
}
