/*
 * Singleton observer that stores the latest Boolean passed to onChanged in a static field,
 * starting false. Values of any other type are ignored, and getValue boxes the stored flag.
 */
package com.bytedance.timonbase.scene.observer;

import kotlin.Metadata;

@Metadata
public final class BooleanStateHolder implements ValueObserver<Boolean> {
    private static boolean value;
    public static final BooleanStateHolder instance = new BooleanStateHolder();

    private BooleanStateHolder() {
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
