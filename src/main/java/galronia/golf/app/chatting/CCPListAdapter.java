/*
 * Base adapter that caches the list returned by the subclass's query and reloads it whenever the
 * message table reports a change. notifyChange is the single refresh path. It replaces the cached
 * list, redraws the view and then calls the optional callback so the owner can react, for example
 * by scrolling. Until the first notifyChange the list is empty and getCount is 0. query must not
 * return null, because getCount calls size on the result.
 */
package galronia.golf.app.chatting;

import android.content.Context;
import android.widget.BaseAdapter;

import galronia.golf.app.chatting.storage.IMessageSqlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 从消息表读取数据的列表适配器：消息表变化时重新读取，并回调监听者
 */
public abstract class CCPListAdapter<T> extends BaseAdapter implements IMessageSqlManager.OnMessageChange {

    public interface OnListAdapterCallBackListener {
        void OnListAdapterCallBack();
    }

    protected final Context mContext;
    private final OnListAdapterCallBackListener mCallBackListener;
    private List<T> mItems = new ArrayList<T>();

    public CCPListAdapter(Context context, OnListAdapterCallBackListener listener) {
        mContext = context;
        mCallBackListener = listener;
    }

    /** 重新读取的数据 */
    protected abstract List<T> query();

    public void notifyChange() {
        mItems = query();
        notifyDataSetChanged();
        if (mCallBackListener != null) {
            mCallBackListener.OnListAdapterCallBack();
        }
    }

    @Override
    public void onMessageChange() {
        notifyChange();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item across reloads.
        return position;
    }
}
