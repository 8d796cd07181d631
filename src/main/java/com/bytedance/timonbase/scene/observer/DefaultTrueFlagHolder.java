/*
 * Singleton observer that keeps the last Boolean sent to onChanged in a static field and returns
 * it from getValue. The value starts true, and non-Boolean values, null included, leave it
 * unchanged.
 */
package com.bytedance.timonbase.scene.observer;

import kotlin.Metadata;

@Metadata
public final class DefaultTrueFlagHolder implements ValueObserver<Boolean> {
    public static final DefaultTrueFlagHolder instance = new DefaultTrueFlagHolder();
    private static boolean value = true;

    private DefaultTrueFlagHolder() {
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
