/*
 * Memberless callback type passed to every BlockFpsMonitor start method.
 */
package com.ss.android.ugc.aweme.performance;

import kotlin.Metadata;

@Metadata
public interface MonitorCallback {
}
