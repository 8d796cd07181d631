package com.bytedance.timonbase.scene.observer;

import kotlin.Metadata;

@Metadata
public final class BooleanStateHolder implements ValueObserver<Boolean> {
    private static boolean value;
    public static final BooleanStateHolder instance = new BooleanStateHolder();

    private BooleanStateHolder() {
    }

    @Override
    public void onChanged(Object obj) {
        if (obj instanceof Boolean) {
            value = ((Boolean) obj).booleanValue();
        }
    }

    public Boolean getValue() {
        return Boolean.valueOf(value);
    }
}
