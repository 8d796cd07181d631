/*
 * Contract for an invoker that reports whether it serves a WebView and is enabled, and runs bridge
 * methods asynchronously or synchronously.
 */
package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.BridgeResult;

import org.json.JSONObject;

public interface JsBridgeInvoker {

    boolean canHandle(WebView webView);

    boolean isEnabled();

    void invokeAsync(String method, JSONObject params, JsBridgeContext context);

    @kotlin.Deprecated(
            message = "temp method"
    )
    BridgeResult invokeSync(String method, JSONObject params, JsBridgeContext context);
}
