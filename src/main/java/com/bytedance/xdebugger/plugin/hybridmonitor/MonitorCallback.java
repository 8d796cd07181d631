/*
 * Receives one monitor message as a string on each deliver call.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import kotlin.Metadata;

@Metadata
public interface MonitorCallback {
    void deliver(String message);
}
