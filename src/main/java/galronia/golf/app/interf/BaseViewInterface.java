/*
 * Contract for activities to set up their widgets and load their data.
 */
package galronia.golf.app.interf;

public interface BaseViewInterface {
	
	void initView();
	
	void initData();
	
}
