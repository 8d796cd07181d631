/*
 * Common handle to any container: its id, event delivery, and reload.
 */
package com.bytedance.ies.android.rifle.loader;

import kotlin.Metadata;

@Metadata
public interface IRifleContainerHandler {
    String getContainerId();

    void onEvent(String eventName, Object data);

    void reload();
}
