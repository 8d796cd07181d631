// Stand-in for the Lynx engine's array built on the Java side (the engine is absent).
package com.zenlafen.react.bridge;

import java.util.ArrayList;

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
}
