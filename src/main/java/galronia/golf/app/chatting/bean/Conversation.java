/*
 * Immutable summary row for one conversation, built from the message table: peer id, last message
 * text, its stored timestamp and the number of unread messages.
 */
package galronia.golf.app.chatting.bean;

/**
 * 一个会话：对方的手机号、最后一条消息和未读数
 */
public class Conversation {

    private final String sessionId;
    private final String content;
    private final long dateTime;
    private final int unreadCount;

    public Conversation(String sessionId, String content, long dateTime, int unreadCount) {
        this.sessionId = sessionId;
        this.content = content;
        this.dateTime = dateTime;
        this.unreadCount = unreadCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public long getDateTime() {
        return dateTime;
    }

    /**
     * 0 when every message in the session is read; ConversationAdapter then hides the badge.
     */
    public int getUnreadCount() {
        return unreadCount;
    }
}
