package com.bytedance.sdk.bridge.js;

import com.bytedance.sdk.bridge.e;

/**
 * Process-wide JS bridge state: the authenticator bridge calls from pages are checked with.
 */
public final class JsBridgeManager {
    private static volatile e jsBridgeAuthenticator;

    private JsBridgeManager() {
    }

    public static void setJsBridgeAuthenticator(e authenticator) {
        jsBridgeAuthenticator = authenticator;
    }

    public static e getJsBridgeAuthenticator() {
        return jsBridgeAuthenticator;
    }
}
