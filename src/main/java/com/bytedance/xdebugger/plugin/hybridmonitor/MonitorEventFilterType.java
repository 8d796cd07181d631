/*
 * Four event kinds for filtering monitor events, with All first.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import kotlin.Metadata;

@Metadata
public enum MonitorEventFilterType {
    All,
    Error,
    Perf,
    Custom
}
