/*
 * Chat screen for one peer. The intent's recipients number selects which stored messages the inner
 * MessageAdapter loads, and sending goes through the SDK chat manager. onResume marks the peer as
 * the open session, clears its unread count, registers the adapter and reloads. onPause undoes the
 * session and the registration, so a paused screen gets no refreshes and leaves new messages
 * unread. A sent message is stored only after the SDK reports success, and that save triggers the
 * reload that scrolls to the bottom.
 */
package galronia.golf.app.chatting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.chatting.CCPListAdapter;
import galronia.golf.app.chatting.storage.IMessageSqlManager;
import galronia.golf.app.chatting.utils.EmoticonUtil;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.chatting.widget.CCPChattingFooter2;
import galronia.golf.app.chatting.widget.SmileyPanel;
import galronia.golf.app.util.StringUtils;

import java.util.List;

/**
 * 与一位好友的聊天：对方的手机号（recipients）为通讯账号，昵称（contact_user）为标题；
 * head_pic 是头像的完整地址或服务器上的文件名
 */
public class ChattingActivity extends BaseActivity implements CCPChattingFooter2.OnChattingFooterLinstener,
        CCPListAdapter.OnListAdapterCallBackListener {

    private String mRecipients;
    private String mHeadUrl;
    private ListView mListView;
    private CCPChattingFooter2 mFooter;
    private MessageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.chatting_activity;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        mRecipients = getIntent().getStringExtra("recipients");
        String head = getIntent().getStringExtra("head_pic");
        // An address starting with http is kept as it is. Anything else, null included, is
        // appended to AppConfig.SERVER_HEAD_PIC_PATH, so "a.jpg" becomes that path followed by
        // a.jpg.
        mHeadUrl = head != null && head.startsWith("http") ? head : AppConfig.SERVER_HEAD_PIC_PATH + head;
        setTitle(getIntent().getStringExtra("contact_user"));
        mListView = (ListView) findViewById(R.id.chatting_history_lv);
        mFooter = (CCPChattingFooter2) findViewById(R.id.chatting_footer);
        // Emoji are initialized only when none are loaded yet, so opening another chat does not
        // reload them.
        if (EmoticonUtil.getEmojiSize() == 0) {
            EmoticonUtil.initEmoji();
        }
        mFooter.setOnChattingFooterLinstener(this);
        mFooter.switchChattingPanel(SmileyPanel.APP_PANEL_NAME_DEFAULT);
        mFooter.initSmileyPanel();
        mFooter.displaySmileyPanel();
        // The adapter starts empty; its first load happens in onResume.
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before setRead, so a message arriving in between is stored as read and not left
        // unread after the clear.
        IMessageSqlManager.setChattingSession(mRecipients);
        IMessageSqlManager.setRead(mRecipients);
        IMessageSqlManager.registerMsgObserver(mAdapter);
        // Reloads explicitly, because changes made while paused produced no callback to this
        // adapter.
        mAdapter.notifyChange();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the session makes messages that arrive while the screen is hidden count as
        // unread.
        IMessageSqlManager.setChattingSession(null);
        IMessageSqlManager.unregisterMsgObserver(mAdapter);
    }

    @Override
    protected void onDestroy() {
        mFooter.onDestory();
        super.onDestroy();
    }

    /** 列表变化后显示最后一条 */
    @Override
    public void OnListAdapterCallBack() {
        // Jumps without animation; count - 1 is the newest row because messages are ordered by
        // insert.
        SmoothScrollToPosition.setSelection(mListView, mAdapter.getCount() - 1, false);
    }

    @Override
    public void OnSendTextMessageRequest(CharSequence text) {
        // Whitespace-only input is ignored, but the text that is sent keeps its surrounding spaces
        // because only this check trims.
        if (StringUtils.isEmpty(text.toString().trim())) {
            return;
        }
        ECChatManager manager = ECDevice.getECChatManager();
        // A null manager stops the send with a toast, and nothing is stored.
        if (manager == null) {
            ToastUtil.showMessage("无法连接服务器");
            return;
        }
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setTo(mRecipients);
        msg.setBody(new ECTextMessageBody(text.toString()));
        manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
            @Override
            public void onSendMessageComplete(ECError error, ECMessage message) {
                if (error.errorCode == ECError.SUCCESS) {
                    // Storing only on success keeps failed messages out of history. insertMessage
                    // stores the message as read under the recipient and notifies observers, which
                    // reloads this list and scrolls.
                    IMessageSqlManager.insertMessage(message, true);
                } else {
                    ToastUtil.showMessage("发送失败");
                }
            }

            @Override
            public void onProgress(String msgId, int totalByte, int progressByte) {
            }
        });
    }

    @Override
    public void OnUpdateTextOutBoxRequest(CharSequence text) {
    }

    @Override
    public void OnSendCustomEmojiRequest(int viewId, String filePath) {
    }

    @Override
    public void OnEmojiDelRequest() {
    }

    @Override
    public void OnInEditMode() {
        // Entering edit mode scrolls to the last message by reusing the list callback.
        OnListAdapterCallBack();
    }

    /**
     * 列表滚动到某一项，smooth为true时平滑滚动
     */
    public static class SmoothScrollToPosition {

        /**
         * smooth set to false jumps instantly, which is how OnListAdapterCallBack uses it.
         */
        public static void setSelection(ListView listView, int position, boolean smooth) {
            if (smooth) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.setSelection(position);
            }
        }

        /**
         * The same choice, with y as the row's pixel offset from the top of the list.
         */
        public static void setSelectionFromTop(ListView listView, int position, int y, boolean smooth) {
            if (smooth) {
                listView.smoothScrollToPositionFromTop(position, y);
            } else {
                listView.setSelectionFromTop(position, y);
            }
        }
    }

    /** 消息：对方的在左，自己的在右 */
    private class MessageAdapter extends CCPListAdapter<ECMessage> {

        MessageAdapter() {
            super(ChattingActivity.this, ChattingActivity.this);
        }

        @Override
        protected List<ECMessage> query() {
            return IMessageSqlManager.getMessages(mRecipients);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chatting_item, null);
            }
            ECMessage msg = getItem(position);
            // Anything not from the peer counts as mine; getMessages sets from to the peer only
            // for received rows.
            boolean isSend = !mRecipients.equals(msg.getFrom());
            ImageView peerHead = (ImageView) convertView.findViewById(R.id.chatting_item_iv_peer);
            ImageView myHead = (ImageView) convertView.findViewById(R.id.chatting_item_iv_me);
            // INVISIBLE rather than GONE keeps the space of both avatar slots in the layout.
            peerHead.setVisibility(isSend ? View.INVISIBLE : View.VISIBLE);
            myHead.setVisibility(isSend ? View.VISIBLE : View.INVISIBLE);
            // My avatar is always the server path plus my head image name, while the peer's uses
            // mHeadUrl as prepared in initView.
            ImageLoader.getInstance().displayImage(isSend ? AppConfig.SERVER_HEAD_PIC_PATH
                    + AppContext.getInstance().getLoginUser().getMemberNickImg() : mHeadUrl, isSend ? myHead : peerHead);
            TextView content = (TextView) convertView.findViewById(R.id.chatting_item_tv_content);
            content.setText(msg.getBody().getMessage());
            // Gravity and visibility are set on every bind, because a recycled row may have shown
            // the other direction before.
            content.setGravity(isSend ? android.view.Gravity.END : android.view.Gravity.START);
            return convertView;
        }
    }
}
