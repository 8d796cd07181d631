/*
 * Lists the host-side calls the token code depends on. request reports its outcome through one of
 * the two ResponseCallback methods, passing a ResponseResult that holds the status code and the
 * body text.
 */
package com.ss.android.token;

import android.content.Context;

import com.bytedance.android.sdk.bdticketguard.m;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the host app gives the token SDK: its context, host, network and storage.
 */
public interface TokenService {
    void request(String url, Map<String, String> headers, Map<String, String> params, boolean json, ResponseCallback callback);

    Context getContext();

    boolean isServiceEnabled();

    void saveJson(String key, JSONObject json);

    String getHost();

    void storeValue(String key, String value);

    JSONObject getExtra();

    m getTicketGuard();

    interface ResponseCallback {
        void onSuccess(ResponseResult result);

        void onError(ResponseResult result);
    }

    /**
     * A plain holder the host fills in and passes to either callback.
     */
    class ResponseResult {
        public int code;
        public String body;
    }
}
