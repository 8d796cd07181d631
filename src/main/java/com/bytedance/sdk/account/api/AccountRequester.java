/*
 * Declares two requests by URL: one given a field id and a method string that answers through a
 * StringCallback, and a POST with a size and a string map that answers through a ParamsCallback.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.model.call.callback.ParamsCallback;
import com.bytedance.sdk.account.model.call.callback.StringCallback;

import java.util.Map;

public interface AccountRequester {
    void requestWithCredentials(String url, String fieldId, String method, StringCallback callback);

    void postRequest(String url, int kvSize, Map<String, String> ks, ParamsCallback callback);
}
