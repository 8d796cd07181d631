/*
 * Singleton factory whose create wraps a given config in a new anonymous JsBridgeAuthenticator
 * that only returns that config.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.JsBridgeAuthenticator;
import com.bytedance.sdk.bridge.auth.BridgeAuthConfig;
import com.bytedance.sdk.bridge.auth.BridgeAuthenticator;

/**
 * Builds the JS bridge authenticator from an auth config.
 */
public final class JsAuthenticatorFactory {
    private static final JsAuthenticatorFactory INSTANCE = new JsAuthenticatorFactory();

    private JsAuthenticatorFactory() {
    }

    public static JsAuthenticatorFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new authenticator; the config is captured as passed, null included, and
     * getConfig returns it unchanged.
     */
    public BridgeAuthenticator<String> create(BridgeAuthConfig config) {
        return new JsBridgeAuthenticator() {
            @Override
            public BridgeAuthConfig getConfig() {
                return config;
            }
        };
    }
}
