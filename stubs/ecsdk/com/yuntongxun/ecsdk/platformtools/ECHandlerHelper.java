package com.yuntongxun.ecsdk.platformtools;

/**
 * Stand-in for the cloud IM SDK (not served by any registry): runs work off the UI thread.
 */
public class ECHandlerHelper {

    public void postRunnOnThead(Runnable runnable) {
        new Thread(runnable, "ECHandlerHelper").start();
    }
}
