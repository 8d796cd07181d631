/*
 * Collects key-value pairs and renders them as one JSON object string.
 */
package com.bytedance.ies.web.jsbridge2;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParamsBuilder {

    public static JsonParamsBuilder create() {
        return new JsonParamsBuilder();
    }

    /**
     * The concurrent map lets several threads call put. It rejects null keys and values, which put
     * filters out first. Keys come out in map order, not insertion order.
     */
    private final Map<String, Object> params = new ConcurrentHashMap<>();

    private JsonParamsBuilder() {
    }

    public JsonParamsBuilder put(String key, Object value) {
        // Empty or null keys and null values are dropped silently, so put("a", null) leaves the
        // builder unchanged.
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public String build() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (JSONException e) {
            // Any org.json rejection, such as a NaN double value, turns the whole result into an
            // empty string, not a partial object.
            return "";
        }
    }
}
