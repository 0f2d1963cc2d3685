package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): the text of a message.
 */
public class ECTextMessageBody {

    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
