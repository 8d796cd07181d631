// Stand-in for the Lynx engine's map built on the Java side (the engine is absent).
package com.zenlafen.react.bridge;

import java.util.HashMap;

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
}
