/*
 * Callback taking any number of untyped arguments as one Object array.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import kotlin.Metadata;

@Metadata
public interface LynxCallbackWrapper {
    void invoke(Object... args);
}
