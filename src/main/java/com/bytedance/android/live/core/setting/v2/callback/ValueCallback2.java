/*
 * Receives a changed setting's key, version, reflective type and new value.
 */
package com.bytedance.android.live.core.setting.v2.callback;

import java.lang.reflect.Type;

import kotlin.Metadata;

@Metadata
public interface ValueCallback2 {
    void onValueChanged(String key, long version, Type type, Object value);
}
