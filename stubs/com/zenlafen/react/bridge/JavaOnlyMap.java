// Stand-in for the Lynx engine's map built on the Java side (the engine is absent).
package com.zenlafen.react.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaOnlyMap extends HashMap<String, Object> implements ReadableMap {
    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public ReadableMap getMap(String name, ReadableMap def) {
        Object v = get(name);
        return v instanceof ReadableMap ? (ReadableMap) v : def;
    }

    @Override
    public double getDouble(String name, double def) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    @Override
    public int getInt(String name, int def) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    @Override
    public String getString(String name, String def) {
        Object v = get(name);
        return v == null ? def : v.toString();
    }

    @Override
    public HashMap<String, Object> asHashMap() {
        return new HashMap<>(this);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) get(name);
    }

    @Override
    public String getString(String name) {
        return getString(name, null);
    }

    @Override
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Override
    public long getLong(String name, long def) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    @Override
    public double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    @Override
    public boolean getBoolean(String name, boolean def) {
        Object v = get(name);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public void putInt(String name, int value) {
        put(name, value);
    }

    public void putString(String name, String value) {
        put(name, value);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : entrySet()) {
            try {
                json.put(entry.getKey(), toJson(entry.getValue()));
            } catch (JSONException ignored) {
                // a value JSON can't hold (NaN, infinity) is left out
            }
        }
        return json;
    }

    static Object toJson(Object value) {
        if (value instanceof JavaOnlyMap) return ((JavaOnlyMap) value).toJSONObject();
        if (value instanceof JavaOnlyArray) return ((JavaOnlyArray) value).toJSONArray();
        return value == null ? JSONObject.NULL : value;
    }
}
