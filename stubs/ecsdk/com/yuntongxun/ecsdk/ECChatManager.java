package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): sends a message from this
 * device's account; the send completes at once.
 */
public class ECChatManager {

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    ECChatManager() {
    }

    public void sendMessage(ECMessage msg, OnSendMessageListener listener) {
        msg.setFrom(ECDevice.account());
        msg.setMsgTime(System.currentTimeMillis());
        ECDevice.post(msg);
        if (listener != null) {
            listener.onSendMessageComplete(new ECError(ECError.SUCCESS), msg);
        }
    }
}
