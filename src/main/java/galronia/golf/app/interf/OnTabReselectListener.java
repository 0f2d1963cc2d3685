/*
 * Single no-argument callback; the implementer decides what a repeated tab tap refreshes.
 */
package galronia.golf.app.interf;

public interface OnTabReselectListener {
	/**
	 * 在主界面重复点击底部按钮时, 由activity调用到当前的fragment进行某些数据刷新工作
	 */
	void onTabReselect();
}
