/*
 * Opens the template-loading step. It stamps prepare_template_start, sets enableForest, records
 * the load_template_start stage and sets kitcreate_to_rl as the gap from prepare_component_end to
 * this start. PrepareTemplateEndAction later measures download_template from the same start mark.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector

class PrepareTemplateStartAction(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).run {
            record("prepare_template_start", time)
            MonitorDataCollector.put(sessionId, "prepare_template_start", time)
            MonitorDataCollector.put(sessionId, "enableForest", "1")
            AnnieXMonitor.reportStateMap[sessionId]?.recordStage("load_template_start")
            AnnieXMonitor.getDurations(AnnieXMonitor.containerDurations, sessionId).setDuration(
                "kitcreate_to_rl", interval("prepare_component_end", "prepare_template_start"))
        }
    }
}
