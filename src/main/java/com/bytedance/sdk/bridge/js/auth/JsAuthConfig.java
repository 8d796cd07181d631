/*
 * Eager singleton; getInstance always returns the instance created at class load.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.BridgeAuthConfig;

/**
 * The JS bridge's auth config (one per process).
 */
public final class JsAuthConfig implements BridgeAuthConfig {
    private static final JsAuthConfig INSTANCE = new JsAuthConfig();

    /**
     * Private, so no second instance can be made.
     */
    private JsAuthConfig() {
    }

    public static JsAuthConfig getInstance() {
        return INSTANCE;
    }
}
