/*
 * Renders the conversation list. query reads one Conversation per peer from the message store. For
 * each row, the peer's phone number is looked up in the local friend table to find a nickname and
 * avatar. When no friend matches, the row shows the default head image and the raw number. Rows
 * are recycled, so every field of the view is set again on each bind.
 */
package galronia.golf.app.chatting.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.R;
import galronia.golf.app.bean.Friend;
import galronia.golf.app.chatting.CCPListAdapter;
import galronia.golf.app.chatting.bean.Conversation;
import galronia.golf.app.chatting.storage.IMessageSqlManager;
import galronia.golf.app.db.service.ContactsServices;

import java.util.List;

/**
 * 会话列表：好友的昵称和头像（不是好友时显示手机号）、最后一条消息、时间和未读数
 */
public class ConversationAdapter extends CCPListAdapter<Conversation> {

    private final ContactsServices mContacts;

    public ConversationAdapter(Context context, OnListAdapterCallBackListener listener) {
        super(context, listener);
        mContacts = new ContactsServices(context);
    }

    @Override
    protected List<Conversation> query() {
        return IMessageSqlManager.getConversations();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.conversation_item, null);
        }
        Conversation conversation = getItem(position);
        // One lookup per row bind; sessionId is the peer's mobile, which is the key of the friend
        // table.
        Friend friend = mContacts.findContactsWithMobile(conversation.getSessionId());
        ImageView head = (ImageView) convertView.findViewById(R.id.conversation_iv_head);
        // Reset before loading, so a recycled row never keeps the previous friend's avatar and
        // non-friends keep the default.
        head.setImageResource(R.drawable.head_default);
        if (friend != null) {
            ImageLoader.getInstance().displayImage(friend.getMemberNickImg(), head);
        }
        ((TextView) convertView.findViewById(R.id.conversation_tv_name)).setText(
                friend != null ? friend.getMemberNick() : conversation.getSessionId());
        ((TextView) convertView.findViewById(R.id.conversation_tv_content)).setText(conversation.getContent());
        ((TextView) convertView.findViewById(R.id.conversation_tv_time)).setText(
                DateFormat.format("MM-dd HH:mm", conversation.getDateTime()));
        // The count is always written, but the badge is GONE, taking no space, unless it is
        // positive. The time shown above it uses "MM-dd HH:mm" with no year, for example 09-05
        // 08:30.
        TextView unread = (TextView) convertView.findViewById(R.id.conversation_tv_unread);
        unread.setText(String.valueOf(conversation.getUnreadCount()));
        unread.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
