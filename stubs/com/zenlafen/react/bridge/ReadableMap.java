// Stand-in for the Lynx engine's read-only map of call parameters and prop values (the engine is absent).
package com.zenlafen.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    ReadableMap getMap(String name, ReadableMap def);

    double getDouble(String name, double def);

    int getInt(String name, int def);

    String getString(String name, String def);

    HashMap<String, Object> asHashMap();

    int size();

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    String getString(String name);

    int getInt(String name);

    long getLong(String name, long def);

    double getDouble(String name);

    boolean getBoolean(String name, boolean def);
}
