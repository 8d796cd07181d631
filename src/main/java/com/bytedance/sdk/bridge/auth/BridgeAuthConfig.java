package com.bytedance.sdk.bridge.auth;

/**
 * The auth config an authenticator is built from.
 */
public interface BridgeAuthConfig {
}
