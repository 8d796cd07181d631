/*
 * Three targets an event transfer can name, with All first.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import kotlin.Metadata;

@Metadata
public enum MonitorEventTransferTarget {
    All,
    Slardar,
    TEA
}
