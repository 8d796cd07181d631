/*
 * Receives each BridgeEvent reported to the listener.
 */
package com.bytedance.sdk.xbridge.cn.listener;

import kotlin.Metadata;

@Metadata
public interface EventListener {
    void onEvent(BridgeEvent event);
}
