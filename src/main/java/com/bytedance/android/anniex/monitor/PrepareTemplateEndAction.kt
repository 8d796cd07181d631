package com.bytedance.android.anniex.monitor

import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.ies.bullet.core.RlContext
import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector

/**
 * Marks the end of template preparation and derives download_template from the
 * prepare_template_start to prepare_template_end span. With the resource loader's context, the
 * SL monitor also hears that the template was loaded.
 */
class PrepareTemplateEndAction(
    private val sessionId: String,
    private val time: Long,
    private val rlContext: RlContext? = null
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
        rlContext?.let {
            SLMonitorCompat.onTemplateLoaded(sessionId, it.getLoaderConfig(), it.getResourceInfo())
        }
    }
}
