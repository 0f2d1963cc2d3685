package com.yuntongxun.ecsdk;

import android.content.Context;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): the device connects at once
 * as the given account.
 */
public class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_FAILED, CONNECT_SUCCESS
    }

    private static String userId;

    public static void initial(Context context, String account, ECInitParams.LoginMode mode) {
        userId = account;
    }

    public static ECConnectState getConnectState() {
        return userId == null ? null : ECConnectState.CONNECT_SUCCESS;
    }

    public static void unInitial() {
        userId = null;
    }
}
