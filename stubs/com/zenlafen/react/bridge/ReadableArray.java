// Stand-in for the Lynx engine's read-only array of call parameters (the engine is absent).
package com.zenlafen.react.bridge;

public interface ReadableArray {
    int size();

    boolean isNull(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);
}
