/*
 * Handler given a message type, JSON payload and page URL.
 */
package com.bytedance.sdk.bridge.js.spec;

import org.json.JSONObject;

@kotlin.Deprecated(
    message = ""
)
public interface JsMessageHandler {
    boolean handleMessage(String jsType, JSONObject message, String url);
}
