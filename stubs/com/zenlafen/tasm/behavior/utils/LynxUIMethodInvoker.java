// Stand-in for the Lynx engine's UI method dispatch contract (the engine is absent): generated
// invokers route a page's method call by name to the element.
package com.zenlafen.tasm.behavior.utils;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.ReadableMap;

public interface LynxUIMethodInvoker<T> {
    void invoke(T ui, String method, ReadableMap params, Callback callback);
}
