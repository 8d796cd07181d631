/*
 * Four container kinds for filtering monitor data, with All first.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import kotlin.Metadata;

@Metadata
public enum MonitorContainerFilterType {
    All,
    Web,
    Lynx,
    ReactNative
}
