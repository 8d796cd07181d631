/*
 * Interface exposing the originating web view and a callback that delivers a BridgeResult to the
 * page.
 */
package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.BridgeResult;

/**
 * The context one JS bridge call arrived in: the web view that made it, and the way back to the
 * page for its result.
 */
public interface JsBridgeContext {
    WebView getWebView();

    void callback(BridgeResult result);
}
