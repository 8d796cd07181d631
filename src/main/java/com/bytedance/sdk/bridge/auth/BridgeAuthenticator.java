/*
 * Generic authenticator contract whose only shown member returns its config.
 */
package com.bytedance.sdk.bridge.auth;

/**
 * An authenticator of bridge calls from sources of type T, built from an auth config.
 */
public interface BridgeAuthenticator<T> {
    BridgeAuthConfig getConfig();
}
