// Stand-in for the Lynx engine's read-only map of call parameters (the engine is absent).
package com.zenlafen.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);
}
