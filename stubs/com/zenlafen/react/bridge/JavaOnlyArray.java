// Stand-in for the Lynx engine's array built on the Java side (the engine is absent).
package com.zenlafen.react.bridge;

import java.util.ArrayList;

import org.json.JSONArray;

public class JavaOnlyArray extends ArrayList<Object> implements ReadableArray {
    @Override
    public int getInt(int index) {
        return ((Number) get(index)).intValue();
    }

    @Override
    public double getDouble(int index) {
        return ((Number) get(index)).doubleValue();
    }

    @Override
    public String getString(int index) {
        Object v = get(index);
        return v == null ? null : v.toString();
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) get(index);
    }

    @Override
    public boolean isNull(int index) {
        return get(index) == null;
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) get(index);
    }

    public void pushInt(int value) {
        add(value);
    }

    public void pushDouble(double value) {
        add(value);
    }

    public void pushString(String value) {
        add(value);
    }

    public void pushMap(ReadableMap value) {
        add(value);
    }

    public void pushArray(ReadableArray value) {
        add(value);
    }

    public JSONArray toJSONArray() {
        JSONArray json = new JSONArray();
        for (Object value : this) {
            json.put(JavaOnlyMap.toJson(value));
        }
        return json;
    }
}
