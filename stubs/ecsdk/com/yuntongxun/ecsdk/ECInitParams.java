package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): the login options the app names.
 */
public class ECInitParams {

    public enum LoginAuthType {
        NORMAL_AUTH
    }

    public enum LoginMode {
        FORCE_LOGIN
    }
}
