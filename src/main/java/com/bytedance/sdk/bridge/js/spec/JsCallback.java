/*
 * Receives a bridge result as a status code and response string.
 */
package com.bytedance.sdk.bridge.js.spec;

public interface JsCallback {
    void onResult(int statusCode, String response);
}
