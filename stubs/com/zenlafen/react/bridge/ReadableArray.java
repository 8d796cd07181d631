// Stand-in for the Lynx engine's read-only array of prop values (the engine is absent).
package com.zenlafen.react.bridge;

public interface ReadableArray {
    int size();

    int getInt(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    boolean isNull(int index);

    ReadableMap getMap(int index);
}
