package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): the result of a call.
 */
public class ECError {

    public static final int SUCCESS = 200;

    public final int errorCode;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }
}
