package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.js.hook.JsbListener2;

/**
 * The JS bridge auth's hook listener; the bridge auth init task adds it to JsbHookRegistry.
 */
public final class b_2 implements JsbListener2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }
}
