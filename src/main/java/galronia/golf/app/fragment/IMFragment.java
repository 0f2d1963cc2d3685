/*
 * Shows the logged-in user's instant-messaging conversations in a list, with a connection-status
 * banner as the list header, and opens a chat or offers deletion when a row is tapped or
 * long-pressed. onCreateView inflates and binds the views once. Each onResume calls initView to
 * rebuild the banner, listeners and a fresh ConversationAdapter, then syncs the banner with the
 * SDK connect state and registers the adapter as a database observer, which onPause unregisters.
 * List positions include the banner header, so both row handlers subtract getHeaderViewsCount
 * before asking the adapter. The hosting activity must implement OnUpdateMsgUnreadCountsListener,
 * which OnListAdapterCallBack forwards to.
 */
package galronia.golf.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import galronia.golf.app.AppContext;
import galronia.golf.app.AppManager;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseFragment;
import galronia.golf.app.bean.Friend;
import galronia.golf.app.chatting.CCPListAdapter;
import galronia.golf.app.chatting.adapter.ConversationAdapter;
import galronia.golf.app.chatting.bean.Conversation;
import galronia.golf.app.chatting.helper.SDKCoreHelper;
import galronia.golf.app.chatting.storage.IMessageSqlManager;
import galronia.golf.app.chatting.ui.ChattingActivity;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.chatting.widget.NetWarnBannerView;
import galronia.golf.app.db.service.ContactsServices;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;

/*
 * 即时通讯fragment
 * 1.从数据库动态更新数据；
 * 2.长按item删除聊天；
 */
public class IMFragment extends BaseFragment implements CCPListAdapter.OnListAdapterCallBackListener{
    /**
     * Replaced by a new instance on every initView; onResume registers this instance and onPause
     * unregisters it, so both must see the same field value.
     */
    private ConversationAdapter mAdapter;
    /**
     * Kept so that the next initView can remove the old banner before adding a new one, which
     * stops headers from piling up across resumes.
     */
    private NetWarnBannerView mBannerView;
    /**
     * Set in onAttach from the host activity; onAttach throws if the activity does not implement
     * the interface.
     */
    private OnUpdateMsgUnreadCountsListener mAttachListener;
    @InjectView(R.id.main_chatting_lv)
    ListView mListView;
    @InjectView(R.id.empty_conversation_tv)
    View mEmptyView;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field so that onResume builds the list on the same view.
        view = inflater.inflate(R.layout.msg_list, null);
        // Fills mListView and mEmptyView from the inflated layout, so these fields must exist
        // before initView runs in onResume.
        ButterKnife.inject(this,view);
        // The fragment itself handles both entries; onClick tells them apart by id.
        view.findViewById(R.id.msg_search_friend).setOnClickListener(this);
        view.findViewById(R.id.msg_friend_request).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time, and the rethrown exception names the activity that lacks
        // the interface.
        try {
            mAttachListener = (OnUpdateMsgUnreadCountsListener) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString()
                    + " must implement OnUpdateMsgUnreadCountsListener");
        }
    }

    /**
     * Notifies the host through the attach listener, then looks up MainActivity through AppManager
     * and asks it to recount unread messages; both run each time this callback fires.
     */
    @Override
    public void OnListAdapterCallBack() {
        if (mAttachListener != null) {
            mAttachListener.OnUpdateMsgUnreadCounts();
        }
        //在聊天界面更新主界面的未读消息数
        MainActivity activity = (MainActivity) AppManager.getActivity(MainActivity.class);
        activity.updateUnReadMsgCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list, banner and adapter are rebuilt each time the fragment
        // returns. When not logged in, initView has led to the login screen and there is no list.
        initView(view);
        if (!AppContext.getInstance().isLogin()) {
            return;
        }
        // 头部状态栏
        updateConnectState();

        // 数据库变化会话监听
        IMessageSqlManager.registerMsgObserver(mAdapter);
        // 通知刷新会话列表
        mAdapter.notifyChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 注销会话监听广播
        if (AppContext.getInstance().isLogin()) {
            IMessageSqlManager.unregisterMsgObserver(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two entries wired in onCreateView use this listener in this class, so any id
        // other than the search entry opens friend requests.
        if (v.getId() == R.id.msg_search_friend) {
            UIHelper.showSearchFriendActivity(getActivity());
        } else {
            UIHelper.showFriendRequestActivity(getActivity());
        }
    }

    @Override
    public void initView(View view) 
    {
        //已登录时设置会话列表，未登录时跳转登录界面
        if(AppContext.getInstance().isLogin()){
            // Detaching the adapter and removing the previous banner first means a repeated resume
            // does not stack a second header.
            if (mListView != null) {
                mListView.setAdapter(null);
                if(mBannerView != null){
                    mListView.removeHeaderView(mBannerView);
                }
            }
            // The list shows mEmptyView in place of rows whenever the adapter reports no items.
            mListView.setEmptyView(mEmptyView);
            mListView.setDrawingCacheEnabled(false);
            mListView.setScrollingCacheEnabled(false);

            // 点击进入聊天界面
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mAdapter == null) {
                        return ;
                    }
                    // Example: with the one banner header, list position 3 maps to adapter row 2,
                    // while a tap on the banner at position 0 is below the header count and does
                    // nothing.
                    final int headerViewsCount = mListView.getHeaderViewsCount();
                    if (position >= headerViewsCount) {
                        position = position - headerViewsCount;
                        if (mAdapter == null) {
                            return ;
                        }
                        if(mAdapter.getItem(position) == null) {
                            return ;
                        }
                        Conversation conversation = mAdapter.getItem(position);
                        // The conversation's session id is looked up as a contact mobile number; a
                        // chat opens only when a local contact is found with a non-empty mobile,
                        // otherwise the tap is ignored.
                        ContactsServices contactsServices=new ContactsServices(getActivity());
                        Friend friend= contactsServices.findContactsWithMobile(conversation.getSessionId());
                        if(friend!=null&&!StringUtils.isEmpty(friend.getMemberMobile())){
                            // ChattingActivity receives the contact's id, its mobile as
                            // recipients, nickname, head picture and the type "im".
                            Intent intent = new Intent(getActivity(), ChattingActivity.class);
                            intent.putExtra("contact_id", friend.getMemberId());
                            intent.putExtra("recipients", friend.getMemberMobile());
                            intent.putExtra("contact_user", friend.getMemberNick());
                            intent.putExtra("head_pic", friend.getMemberNickImg());
                            intent.putExtra("contact_id", friend.getMemberId());
                            intent.putExtra("type","im");
                            UIHelper.showChattingActivity(getActivity(), intent);
                        }
                    }
                }
            });

            // A new banner is made on each initView; clicking it calls reTryConnect.
            mBannerView = new NetWarnBannerView(getActivity());
            mBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reTryConnect();
                }
            });
            // 每个item长按事件监听
            mListView.setOnItemLongClickListener(mOnLongClickListener);
            // 添加网络状态提示栏
            mListView.addHeaderView(mBannerView);
            // 设置消息列表
            mAdapter = new ConversationAdapter(getActivity(), this);
            mListView.setAdapter(mAdapter);
        }else{
            UIHelper.showLoginActivity(getActivity());
        }

    }

    /**
     * Created once per fragment and reattached on every initView. It skips the header, maps the
     * position to an adapter row as the tap handler does, and shows a one-item dialog that deletes
     * that conversation's messages. Returning true consumes the long press so no click follows;
     * returning false lets it pass.
     */
    private final AdapterView.OnItemLongClickListener mOnLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                final int headerViewsCount = mListView.getHeaderViewsCount();
                if (position < headerViewsCount) {
                    return false;
                }
                position = position - headerViewsCount;

                // 弹出操作窗口
                if (mAdapter == null) {
                    return false;
                }
               if(mAdapter.getItem(position) == null) {
                    return false;
                }
                final Conversation conversation = mAdapter.getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");

                builder.setItems(new CharSequence[] { "删除该聊天" },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // deleteChatting
                                ECHandlerHelper ecHandler = new ECHandlerHelper();
                                // Deletion and the toast run through ECHandlerHelper's
                                // postRunnOnThead, and the adapter refresh is posted back with
                                // runOnUiThread so the list is updated on the UI thread.
                                ecHandler.postRunnOnThead(new Runnable() {
                                    @Override
                                    public void run() {
                                        IMessageSqlManager.deleteChattingMessage(conversation.getSessionId());
                                        ToastUtil.showMessage("清除消息成功!");
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.notifyChange();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                Dialog dialog = builder.create();
                dialog.show();
                return true;
            }
            return false;
        }
    };

    /**
     * 重新连接
     */
    private void reTryConnect() {

        // Re-initialises the SDK only when there is no state yet or the last attempt failed; while
        // connecting or connected a banner click does nothing. After init the banner is refreshed
        // from the new state.
        ECDevice.ECConnectState connectState = SDKCoreHelper.getConnectState();
        if (connectState == null || connectState == ECDevice.ECConnectState.CONNECT_FAILED) {
            SDKCoreHelper.init(getActivity());
            updateConnectState();
        }
    }

    /**
     * Maps the SDK connect state onto the banner: connecting shows a message with reconnect(true),
     * failure shows a message with reconnect(false), and success hides the banner; any other
     * state, null included, leaves it as it was. It needs mBannerView, so it runs after initView.
     */
    public void updateConnectState() {
        ECDevice.ECConnectState connectState = SDKCoreHelper.getConnectState();
        if (connectState == ECDevice.ECConnectState.CONNECTING) {
            mBannerView.setNetWarnText("正在连接服务器...");
            mBannerView.reconnect(true);
        } else if (connectState == ECDevice.ECConnectState.CONNECT_FAILED) {
            mBannerView.setNetWarnText("无法连接服务器");
            mBannerView.reconnect(false);
        } else if (connectState == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            mBannerView.hideWarnBannerView();
        }
    }
    /**
     * 自定义回调接口，更新主界面UI
     */
    public interface OnUpdateMsgUnreadCountsListener{
        /**
         * Called from OnListAdapterCallBack so the host can update its own unread count display.
         */
        void OnUpdateMsgUnreadCounts();
    }
}
