package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.js.hook.JsbListener2;

/**
 * The JS bridge auth's hook listener; the bridge auth init task adds it to JsbHookRegistry.
 */
public final class JsAuthHookListener implements JsbListener2 {
    public static final JsAuthHookListener INSTANCE = new JsAuthHookListener();

    private JsAuthHookListener() {
    }
}
