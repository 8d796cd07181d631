package com.bytedance.sdk.bridge.js.auth;

/**
 * The JS bridge's auth config (one per process).
 */
public final class g implements com.bytedance.sdk.bridge.auth.c {
    private static final g INSTANCE = new g();

    private g() {
    }

    public static g a() {
        return INSTANCE;
    }
}
