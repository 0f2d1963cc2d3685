package com.yuntongxun.ecsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): the device connects at once
 * as the given account, or fails to when the device has no network. The messages sent to any
 * account are kept here and handed to the receive listener when the account is this device's,
 * at once or when it next connects.
 */
public class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_FAILED, CONNECT_SUCCESS
    }

    /** Receives the messages sent to this device's account. */
    public interface OnChatReceiveListener {
        void OnReceivedMessage(ECMessage msg);
    }

    private static String userId;
    private static ECConnectState state;
    private static OnChatReceiveListener receiveListener;
    private static final ECChatManager chatManager = new ECChatManager();
    /** Messages not yet handed to their account. */
    private static final List<ECMessage> undelivered = new ArrayList<ECMessage>();

    public static void initial(Context context, String account, ECInitParams.LoginMode mode) {
        userId = account;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        state = info != null && info.isConnected() ? ECConnectState.CONNECT_SUCCESS : ECConnectState.CONNECT_FAILED;
        deliver();
    }

    public static ECConnectState getConnectState() {
        return state;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        receiveListener = listener;
    }

    /** The chat manager while connected, else null. */
    public static ECChatManager getECChatManager() {
        return state == ECConnectState.CONNECT_SUCCESS ? chatManager : null;
    }

    static String account() {
        return userId;
    }

    /** Keeps a sent message and hands it on when its account is connected here. */
    static synchronized void post(ECMessage msg) {
        undelivered.add(msg);
        deliver();
    }

    private static synchronized void deliver() {
        if (state != ECConnectState.CONNECT_SUCCESS || receiveListener == null) {
            return;
        }
        for (ECMessage msg : new ArrayList<ECMessage>(undelivered)) {
            if (msg.getTo().equals(userId)) {
                undelivered.remove(msg);
                receiveListener.OnReceivedMessage(msg);
            }
        }
    }

    /** Logs the account out: nothing more is received. */
    public static void logout() {
        userId = null;
        state = null;
    }

    public static void unInitial() {
        logout();
        receiveListener = null;
    }
}
