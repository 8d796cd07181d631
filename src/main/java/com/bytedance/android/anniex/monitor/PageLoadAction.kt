/*
 * Stamps page_load on the container timeline and records prepare_engine_load_start in
 * MonitorDataCollector with the same time. An existing ReportState is then updated to cancel and
 * after that to load_template_start.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector

class PageLoadAction(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).run {
            record("page_load", time)
            MonitorDataCollector.put(sessionId, "prepare_engine_load_start", time)
        }
        AnnieXMonitor.reportStateMap[sessionId]?.updateState("cancel")
        AnnieXMonitor.reportStateMap[sessionId]?.updateState("load_template_start")
    }
}
