/*
 * Provides one shared String-keyed AuthStore, created lazily through the holder idiom.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.AuthStore;

public class JsAuthStore extends AuthStore<String> {

    private static class InstanceHolder {

        private static JsAuthStore instance = new JsAuthStore();
    }

    public static JsAuthStore getInstance() {
        return InstanceHolder.instance;
    }
}
