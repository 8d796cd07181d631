package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector

class PrepareTemplateEndAction(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).run {
            record("prepare_template_end", time)
            MonitorDataCollector.put(sessionId, "prepare_template_end", time)
            AnnieXMonitor.reportStateMap[sessionId]?.recordStage("load_template_end")
            // download_template needs prepare_template_start from PrepareTemplateStartAction on
            // the same timeline.
            AnnieXMonitor.getDurations(AnnieXMonitor.containerDurations, sessionId).setDuration(
                "download_template", interval("prepare_template_start", "prepare_template_end"))
        }
    }
}
