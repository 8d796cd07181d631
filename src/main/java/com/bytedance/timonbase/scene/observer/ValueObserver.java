/*
 * Callback for value changes. onChanged takes Object, so implementations check the type
 * themselves.
 */
package com.bytedance.timonbase.scene.observer;

import kotlin.Metadata;

@Metadata
public interface ValueObserver<T> {
    void onChanged(Object newValue);
}
