/*
 * Does the same recording as ComponentCreateStartAction: the timestamp is stored as
 * containerInitTime and prepare_component_start, then also put into SessionMonitor.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.SessionMonitor

internal class ContainerInitAction(
    private val sessionId: String,
    private val timestamp: Long
) : () -> Unit {

    override fun invoke() {
        getTiming(timings(), sessionId).apply {
            record("containerInitTime", timestamp)
            // CreateWebViewAction later measures create_webview from this prepare_component_start
            // entry.
            record("prepare_component_start", timestamp)
        }
        SessionMonitor.put(
            sessionId,
            "prepare_component_start",
            timestamp
        )
    }
}
