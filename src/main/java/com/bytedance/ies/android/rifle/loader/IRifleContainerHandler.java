package com.bytedance.ies.android.rifle.loader;

import kotlin.Metadata;

@Metadata
public interface IRifleContainerHandler {
    String getContainerId();

    void onEvent(String str, Object obj);

    void reload();
}
