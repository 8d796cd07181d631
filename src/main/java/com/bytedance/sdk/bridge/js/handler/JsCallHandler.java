/*
 * Callback that processes an incoming JSON call within a bridge context.
 */
package com.bytedance.sdk.bridge.js.handler;

import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;

import org.json.JSONObject;

public interface JsCallHandler {
    void handle(JSONObject jsonObject, JsBridgeContext context);
}
