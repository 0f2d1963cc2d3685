/*
 * Connects the IM SDK to local storage. init registers the receive listener and then starts the
 * SDK with the login user's mobile as the account. Each incoming message is stored unless its text
 * starts with the notice prefix. When the sender is missing from the local friend table, a server
 * lookup runs, and a confirmed friend is saved and announced to message observers so names and
 * avatars appear.
 */
package galronia.golf.app.chatting.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;

import galronia.golf.app.AppContext;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.bean.Friend;
import galronia.golf.app.bean.FriendBean;
import galronia.golf.app.chatting.storage.IMessageSqlManager;
import galronia.golf.app.db.service.ContactsServices;

import org.apache.http.Header;

/**
 * 即时通讯SDK的初始化和登录：以登录用户的手机号为通讯账号
 */
public class SDKCoreHelper {

    /** 好友请求（0XFFFFF001）和同意（0XFFFFF002）的通知消息，不作为聊天内容保存 */
    private static final String NOTICE_PREFIX = "0XFFFFF00";

    /**
     * 收到消息：保存聊天内容；发送者不在本地好友表中时，向服务器查询，是好友则存入好友表
     */
    private static final ECDevice.OnChatReceiveListener receiver = new ECDevice.OnChatReceiveListener() {
        @Override
        public void OnReceivedMessage(ECMessage msg) {
            String text = msg.getBody().getMessage();
            // Matched by prefix only, so any text beginning with these characters is left out of
            // chat history.
            if (!text.startsWith(NOTICE_PREFIX)) {
                IMessageSqlManager.insertMessage(msg, false);
            }
            // Checked for every message, notices included, so a request from an unknown number
            // also starts the lookup.
            if (new ContactsServices(AppContext.getInstance()).findContactsWithMobile(msg.getFrom()) == null) {
                learnFriend(msg.getFrom());
            }
        }
    };

    private static void learnFriend(final String mobile) {
        GalroNiaAPI.searchFriend(mobile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The search may return several members; only one whose mobile matches exactly and
                // whose friendOk is "Y" is saved.
                FriendBean found = new Gson().fromJson(new String(responseBody), FriendBean.class);
                for (Friend friend : found.getMyFriends()) {
                    if (mobile.equals(friend.getMemberMobile()) && "Y".equals(friend.getFriendOk())) {
                        new ContactsServices(AppContext.getInstance()).saveContacts(friend);
                        // Posts to the main thread, so conversation lists redraw with the new
                        // nickname and avatar.
                        IMessageSqlManager.notifyChange();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    public static void init(Context context, ECInitParams.LoginMode mode) {
        // Registered before initial, so the listener is already in place when the SDK starts.
        ECDevice.setOnChatReceiveListener(receiver);
        ECDevice.initial(context, AppContext.getInstance().getLoginUser().getMemberMobile(), mode);
    }

    /** 重新连接 */
    public static void init(Context context) {
        init(context, ECInitParams.LoginMode.FORCE_LOGIN);
    }

    public static ECDevice.ECConnectState getConnectState() {
        return ECDevice.getConnectState();
    }

    public static void logout() {
        ECDevice.logout();
    }
}
