// Stand-in for the Lynx engine's map built on the Java side (the engine is absent).
package com.zenlafen.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap extends HashMap<String, Object> implements ReadableMap {
    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }
}
