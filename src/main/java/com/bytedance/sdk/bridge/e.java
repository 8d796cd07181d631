package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.auth.b_2;

/**
 * The authenticator JsBridgeManager checks JS bridge calls (by page url) with.
 */
public interface e extends b_2<String> {
}
