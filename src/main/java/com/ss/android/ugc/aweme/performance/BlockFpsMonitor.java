/*
 * Declares block and FPS monitoring keyed by a scene string. Each start has a variant with a
 * duration and one without, and each stop takes only the scene, so stops must use the name given
 * at start.
 */
package com.ss.android.ugc.aweme.performance;

import kotlin.Metadata;

@Metadata
public interface BlockFpsMonitor {
    void startBlockMonitor(String scene, int threshold, long duration, MonitorCallback callback);

    void startBlockMonitor(String scene, int threshold, MonitorCallback callback);

    void startFpsMonitor(String scene, long duration, MonitorCallback callback);

    void startFpsMonitor(String scene, MonitorCallback callback);

    void stopBlockMonitor(String scene);

    void stopFpsMonitor(String scene);
}
