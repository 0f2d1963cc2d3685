/*
 * Keeps chat history in a local SQLite table and broadcasts changes. Writers such as
 * insertMessage, setRead and deleteChattingMessage open the database, change rows, close it and
 * then call notifyChange, which posts one main-thread pass over the registered observers. Readers
 * build Conversation or ECMessage objects from rows scoped to the current login's mobile (owner).
 * chattingSession is set by the open chat screen and makes incoming messages from that peer arrive
 * already read.
 */
package galronia.golf.app.chatting.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import galronia.golf.app.AppContext;
import galronia.golf.app.chatting.bean.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天消息表：每条消息属于当前登录账号（owner），会话以对方的手机号（sessionId）区分
 */
public class IMessageSqlManager {

    /** 消息表变化时在主线程收到通知 */
    public interface OnMessageChange {
        void onMessageChange();
    }

    /**
     * Copy-on-write, so observers can register or unregister during a notification pass without
     * disturbing the iteration.
     */
    private static final List<OnMessageChange> observers = new CopyOnWriteArrayList<OnMessageChange>();
    /**
     * Bound to the main looper, so observers run on the UI thread whichever thread wrote the
     * change.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** 正在聊天的会话，收到的消息直接记为已读 */
    private static String chattingSession;

    /**
     * Opens a fresh helper and writable database on every call, and each caller closes it. The
     * table is created on first open, and onUpgrade does nothing at version 1.
     */
    private static SQLiteDatabase db() {
        return new SQLiteOpenHelper(AppContext.getInstance(), "ec_im.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table im_message (_id integer primary key autoincrement, owner text, "
                        + "sessionId text, isSend integer, content text, msgTime integer, isRead integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    private static String owner() {
        // String.valueOf turns a null mobile into the text "null" instead of throwing;
        // getLoginUser itself must return a user.
        return String.valueOf(AppContext.getInstance().getLoginUser().getMemberMobile());
    }

    public static void registerMsgObserver(OnMessageChange observer) {
        // Adding the same observer twice means two callbacks per change; ChattingActivity pairs
        // register in onResume with unregister in onPause.
        observers.add(observer);
    }

    public static void unregisterMsgObserver(OnMessageChange observer) {
        observers.remove(observer);
    }

    /** 通知各监听者（也用于会话对方的资料变化时） */
    public static void notifyChange() {
        // Posting instead of calling directly runs the observers on a later main-thread turn,
        // after the writer has closed its database.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnMessageChange observer : observers) {
                    observer.onMessageChange();
                }
            }
        });
    }

    public static void setChattingSession(String sessionId) {
        chattingSession = sessionId;
    }

    /**
     * 保存一条发出（isSend）或收到的文本消息
     */
    public static void insertMessage(ECMessage msg, boolean isSend) {
        // The peer is the recipient for sent messages and the sender for received ones; either way
        // it becomes sessionId.
        String sessionId = isSend ? msg.getTo() : msg.getFrom();
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("sessionId", sessionId);
        values.put("isSend", isSend ? 1 : 0);
        values.put("content", msg.getBody().getMessage());
        values.put("msgTime", msg.getMsgTime());
        // Sent messages, and messages from the peer whose chat is open, are stored as read;
        // everything else counts as unread.
        values.put("isRead", isSend || sessionId.equals(chattingSession) ? 1 : 0);
        SQLiteDatabase db = db();
        db.insert("im_message", null, values);
        db.close();
        notifyChange();
    }

    /**
     * 与某人的全部消息，按时间先后
     */
    public static List<ECMessage> getMessages(String sessionId) {
        List<ECMessage> messages = new ArrayList<ECMessage>();
        SQLiteDatabase db = db();
        // Ordered by _id, which is insert order rather than msgTime, so a message saved late
        // appears last even if its time is earlier.
        Cursor cursor = db.query("im_message", new String[] {"isSend", "content", "msgTime"}, "owner = ? and sessionId = ?",
                new String[] {owner(), sessionId}, null, null, "_id");
        while (cursor.moveToNext()) {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            boolean isSend = cursor.getInt(0) == 1;
            // from and to are rebuilt from isSend, and ChattingActivity relies on from being the
            // peer to put a message on the left.
            msg.setFrom(isSend ? owner() : sessionId);
            msg.setTo(isSend ? sessionId : owner());
            msg.setBody(new ECTextMessageBody(cursor.getString(1)));
            msg.setMsgTime(cursor.getLong(2));
            messages.add(msg);
        }
        cursor.close();
        db.close();
        return messages;
    }

    /**
     * 会话列表：每个会话的最后一条消息和未读数，最近的在前
     */
    public static List<Conversation> getConversations() {
        List<Conversation> conversations = new ArrayList<Conversation>();
        SQLiteDatabase db = db();
        // For each peer, the subquery takes the highest _id as the last message and sum(isRead =
        // 0) as the unread count, since the comparison yields 1 or 0. Joining on that _id gives
        // one row per peer. For example, rows 3 (unread), 7 (read) and 9 (unread) give row 9's
        // content and an unread count of 2.
        Cursor cursor = db.rawQuery("select m.sessionId, m.content, m.msgTime, c.unread from im_message m join "
                + "(select max(_id) last, sum(isRead = 0) unread from im_message where owner = ? group by sessionId) c "
                + "on m._id = c.last order by m._id desc", new String[] {owner()});
        while (cursor.moveToNext()) {
            conversations.add(new Conversation(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3)));
        }
        cursor.close();
        db.close();
        return conversations;
    }

    /** 全部未读消息数 */
    public static int getUnreadCount() {
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery("select count(*) from im_message where owner = ? and isRead = 0", new String[] {owner()});
        // count(*) always returns one row, so moveToFirst succeeds even with no messages and the
        // result is 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /** 把与某人的消息记为已读 */
    public static void setRead(String sessionId) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        SQLiteDatabase db = db();
        // The isRead = 0 condition means changed counts only rows that actually flip, so reopening
        // an already-read chat sends no notification.
        int changed = db.update("im_message", values, "owner = ? and sessionId = ? and isRead = 0", new String[] {owner(), sessionId});
        db.close();
        if (changed > 0) {
            notifyChange();
        }
    }

    /** 删除与某人的全部消息 */
    public static int deleteChattingMessage(String sessionId) {
        SQLiteDatabase db = db();
        int deleted = db.delete("im_message", "owner = ? and sessionId = ?", new String[] {owner(), sessionId});
        db.close();
        // Notifies even when nothing was deleted; returns the number of removed rows.
        notifyChange();
        return deleted;
    }
}
