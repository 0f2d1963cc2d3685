/*
 * Contract for fragments to set up widgets from a root view and load their data.
 */
package galronia.golf.app.interf;

import android.view.View;

public interface BaseFragmentInterface {
	void initView(View view);
	void initData();
}
