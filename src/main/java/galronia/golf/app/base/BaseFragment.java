/*
 * Gives fragments empty defaults for the view hooks and click listeners, so subclasses override
 * only what they need; nothing here calls initView or initData.
 */
package galronia.golf.app.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import galronia.golf.app.interf.BaseFragmentInterface;

/**
 * 所有Fragment的基类；子类在onCreateView中自己调用initView和initData
 */
public class BaseFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, BaseFragmentInterface {

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
