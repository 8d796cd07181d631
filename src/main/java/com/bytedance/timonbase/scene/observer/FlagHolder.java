/*
 * Singleton observer holding a static boolean, initially false, that is set from each Boolean
 * passed to onChanged and read through getValue. Other values, null included, are ignored.
 */
package com.bytedance.timonbase.scene.observer;

import kotlin.Metadata;

@Metadata
public final class FlagHolder implements ValueObserver<Boolean> {
    private static boolean value;
    public static final FlagHolder instance = new FlagHolder();

    private FlagHolder() {
    }

    @Override
    public void onChanged(Object newValue) {
        if (newValue instanceof Boolean) {
            value = ((Boolean) newValue).booleanValue();
        }
    }

    public Boolean getValue() {
        return Boolean.valueOf(value);
    }
}
