package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.auth.BridgeAuthenticator;

/**
 * The authenticator JsBridgeManager checks JS bridge calls (by page url) with.
 */
public interface JsBridgeAuthenticator extends BridgeAuthenticator<String> {
}
