/*
 * fetch turns a FetchRequest into one call on the client. Params and headers are parsed from JSON
 * text, auth params are merged in, and the timeout goes into an extras map. The BoolResult is
 * wrapped as a FetchResponse and passed to exactly one callback method on the calling thread
 * before fetch returns.
 */
package com.ss.android.bytedcert.upload.base;

import android.text.TextUtils;

import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.CertHttpClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** Sends a page's fetch through the flow's HTTP client (GET or POST) and answers its callback. */
public class FetchService {
    private final CertHttpClient client;

    public FetchService(CertHttpClient client) {
        this.client = client;
    }

    /** A JSON object string as a string map; empty or unreadable text gives an empty map. */
    public static Map<String, String> parseParams(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives nested objects and numbers as their text, so every value fits
                // the string map.
                map.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public void fetch(FetchRequest request, ResponseCallback<FetchRequest, FetchResponse> callback) {
        Map<String, String> params = parseParams(request.params);
        if (request.authParams != null) {
            params.putAll(request.authParams);
        }
        Map<String, Object> extra = new HashMap<>();
        // A timeout of zero or less adds no timeout_read entry at all.
        if (request.timeout > 0) {
            extra.put("timeout_read", request.timeout);
        }
        Map<String, String> headers = parseParams(request.headers);
        // Any method other than GET, compared without case, is sent as POST; this includes null
        // and PUT.
        BoolResult result = "GET".equalsIgnoreCase(request.method)
                ? client.get(request.url, headers, params, extra)
                : client.post(request.url, headers, params, extra);
        FetchResponse response = new FetchResponse(result);
        // withState selects onResponseWithState with done set to true; otherwise the plain
        // onResponse is called.
        if (request.withState) {
            callback.onResponseWithState(request, response, true);
        } else {
            callback.onResponse(request, response);
        }
    }
}
