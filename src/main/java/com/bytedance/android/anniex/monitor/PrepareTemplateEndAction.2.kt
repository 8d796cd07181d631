package com.bytedance.android.anniex.monitor

import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.ies.bullet.core.RlContext
import com.bytedance.ies.bullet.service.monitor.SessionMonitor

/**
 * Marks the end of template preparation and derives download_template from the
 * prepare_template_start to prepare_template_end span.
 */
internal class PrepareTemplateEndAction(
    private val sessionId: String,
    private val timestamp: Long,
    private val rlContext: RlContext
) : () -> Unit {

    override fun invoke() {
        val sId = sessionId
        val timestamp = timestamp
        // The end mark must be recorded before interval() below reads it from this same timing.
        val timeStamp =
            getTiming(timings(), sId).apply { record("prepare_template_end", timestamp) }
        SessionMonitor.put(
            sId,
            "prepare_template_end",
            timestamp
        )
        reportStates()[sId]?.setStage("load_template_end")
        // The session's context takes the captured resource info before it is read again for
        // SLMonitorCompat.
        getRlContext(sId).setResourceInfo(rlContext.getResourceInfo())
        val metrics = getMetrics(metricsMap(), sId)
        metrics.put("download_template",
            timeStamp.interval("prepare_template_start", "prepare_template_end"))
        val rlCtx: RlContext = getRlContext(sId)
        SLMonitorCompat.onTemplateLoaded(sId, rlCtx.getLoaderConfig(), rlCtx.getResourceInfo())
    }
}
