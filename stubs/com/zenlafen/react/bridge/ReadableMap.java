// Stand-in for the Lynx engine's read-only map of call parameters (the engine is absent).
package com.zenlafen.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    int size();

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    String getString(String name);

    String getString(String name, String defaultValue);

    int getInt(String name);

    int getInt(String name, int defaultValue);

    long getLong(String name, long defaultValue);

    double getDouble(String name);

    double getDouble(String name, double defaultValue);

    boolean getBoolean(String name, boolean defaultValue);
}
