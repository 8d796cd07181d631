/*
 * Static holder for the one JS bridge authenticator shared across the process.
 */
package com.bytedance.sdk.bridge.js;

import com.bytedance.sdk.bridge.JsBridgeAuthenticator;

/**
 * Process-wide JS bridge state: the authenticator bridge calls from pages are checked with.
 */
public final class JsBridgeManager {
    /**
     * Volatile, so a value set on one thread is seen by readers on others; it is null until set.
     */
    private static volatile JsBridgeAuthenticator jsBridgeAuthenticator;

    private JsBridgeManager() {
    }

    public static void setJsBridgeAuthenticator(JsBridgeAuthenticator authenticator) {
        jsBridgeAuthenticator = authenticator;
    }

    public static JsBridgeAuthenticator getJsBridgeAuthenticator() {
        return jsBridgeAuthenticator;
    }
}
