/*
 * Single shared listener instance with no members of its own, created eagerly.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.js.hook.JsbHookListener;

/**
 * The JS bridge auth's hook listener; the bridge auth init task adds it to JsbHookRegistry.
 */
public final class JsAuthHookListener implements JsbHookListener {
    public static final JsAuthHookListener INSTANCE = new JsAuthHookListener();

    /**
     * The private constructor keeps INSTANCE the only one.
     */
    private JsAuthHookListener() {
    }
}
