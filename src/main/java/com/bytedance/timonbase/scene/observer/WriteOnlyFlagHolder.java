/*
 * Singleton observer that stores each Boolean passed to onChanged in a static flag and ignores
 * other values. No method here reads the flag back.
 */
package com.bytedance.timonbase.scene.observer;

import kotlin.Metadata;

@Metadata
public final class WriteOnlyFlagHolder implements ValueObserver<Boolean> {
    private static boolean flag;
    public static final WriteOnlyFlagHolder instance = new WriteOnlyFlagHolder();

    private WriteOnlyFlagHolder() {
    }

    @Override
    public void onChanged(Object newValue) {
        if (newValue instanceof Boolean) {
            flag = ((Boolean) newValue).booleanValue();
        }
    }
}
