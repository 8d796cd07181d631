package com.bytedance.timonbase.scene.observer;

import kotlin.Metadata;

@Metadata
public final class WriteOnlyFlagHolder implements ValueObserver<Boolean> {
    private static boolean flag;
    public static final WriteOnlyFlagHolder instance = new WriteOnlyFlagHolder();

    private WriteOnlyFlagHolder() {
    }

    @Override
    public void onChanged(Object obj) {
        if (obj instanceof Boolean) {
            flag = ((Boolean) obj).booleanValue();
        }
    }
}
