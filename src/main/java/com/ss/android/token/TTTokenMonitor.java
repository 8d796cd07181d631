/*
 * Logs the SDK start at level 4 through TokenManager.log and keeps no state.
 */
package com.ss.android.token;

/**
 * Reports token events through TokenManager's logger.
 */
public class TTTokenMonitor {
    public static void onInit() {
        TokenManager.log(4, "TTTokenMonitor", "token sdk init");
    }
}
