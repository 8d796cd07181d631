package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.b_2;

/**
 * Builds the JS bridge authenticator from an auth config.
 */
public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    public b_2<String> a(com.bytedance.sdk.bridge.auth.c config) {
        return new com.bytedance.sdk.bridge.e() {
            @Override
            public com.bytedance.sdk.bridge.auth.c getConfig() {
                return config;
            }
        };
    }
}
