// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.app;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageHandleResult {
    private final int code;
    private final String message;
    private final Map<String, Object> data;

    public MessageHandleResult() {
        this(0, null, null);
    }

    public MessageHandleResult(int code, String message) {
        this(code, message, null);
    }

    public MessageHandleResult(Map<String, Object> data) {
        this(0, null, data);
    }

    public MessageHandleResult(int code, String message, Map<String, Object> data) {
        this.code = code;
        this.message = message;
        this.data = data == null ? new HashMap<>() : data;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (message != null) json.put("message", message);
            json.put("data", new JSONObject(data));
        } catch (JSONException ignored) {
        }
        return json;
    }

    public String toJsonString() {
        return toJson().toString();
    }
}
