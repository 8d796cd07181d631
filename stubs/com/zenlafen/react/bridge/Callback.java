// Stand-in for the Lynx engine's callback type (the engine is absent): answers a UI method call.
package com.zenlafen.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
