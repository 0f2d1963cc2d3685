package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): a message between two accounts.
 */
public class ECMessage {

    public enum Type {
        TXT
    }

    private String from;
    private String to;
    private long msgTime;
    private ECTextMessageBody body;

    /**
     * Ignores the type, unlike the SDK, whose message keeps the type it is created with.
     */
    public static ECMessage createECMessage(Type type) {
        return new ECMessage();
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ECTextMessageBody getBody() {
        return body;
    }

    public void setBody(ECTextMessageBody body) {
        this.body = body;
    }
}
