package com.bytedance.ies.lynx.lynx_adapter.wrapper;

/**
 * An entry of a readable map or array whose type is only known when it is read (the adapter's
 * wrapper of the engine's dynamic value); no caller reads one yet.
 */
public interface DynamicWrapper {
}
