// Stand-in for the Lynx engine's map built on the Java side (the engine is absent).
package com.zenlafen.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap extends HashMap<String, Object> implements ReadableMap {
    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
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
        return (String) get(name);
    }

    @Override
    public String getString(String name, String defaultValue) {
        return get(name) instanceof String ? (String) get(name) : defaultValue;
    }

    @Override
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Override
    public int getInt(String name, int defaultValue) {
        return get(name) instanceof Number ? ((Number) get(name)).intValue() : defaultValue;
    }

    @Override
    public long getLong(String name, long defaultValue) {
        return get(name) instanceof Number ? ((Number) get(name)).longValue() : defaultValue;
    }

    @Override
    public double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    @Override
    public double getDouble(String name, double defaultValue) {
        return get(name) instanceof Number ? ((Number) get(name)).doubleValue() : defaultValue;
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        return get(name) instanceof Boolean ? (Boolean) get(name) : defaultValue;
    }

    public void putInt(String name, int value) {
        put(name, value);
    }

    public void putString(String name, String value) {
        put(name, value);
    }
}
