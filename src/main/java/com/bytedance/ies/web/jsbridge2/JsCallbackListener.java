/*
 * Delivers method results back to the JS side, keyed by callback id. The default methods step down
 * to simpler ones. onResultWithCodeContext drops the context and calls onResultWithMessage, which
 * drops the message and calls onResultWithCode. onResultWithContext drops the context and calls
 * onResult. onJsonEvent does nothing by default.
 */
package com.bytedance.ies.web.jsbridge2;

import org.json.JSONException;

public interface JsCallbackListener {
    /**
     * 回调给Js端。
     * @param callbackId 回调id
     * @param data method调用结果返回的数据
     */
    void onResult(String callbackId, String data);

    void onResultWithCode(String callbackId, String data, int code);

    default void onResultWithMessage(String callbackId, String data, int code, String message) {
        onResultWithCode(callbackId, data, code);
    }

    default void onResultWithCodeContext(String callbackId, String data, int code, String message, ResultContext context) {
        onResultWithMessage(callbackId, data, code, message);
    }

    default void onResultWithContext(String callbackId, String data, ResultContext context) {
        onResult(callbackId, data);
    }

    default void onJsonEvent(JsCall call, int level, Object eventBody)throws JSONException {
    };//call  jsb方法信息 eventBody 事件数据
}
