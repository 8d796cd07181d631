/*
 * Marks the start of rendering: it records engineview_render_start, stamps render_template_start
 * and reports two phases measured up to it, from read_template_end and from containerInitTime.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.ContainerMetricsRecorder

internal class RenderStartTask(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        ContainerMetricsRecorder.putMetric(sessionId, "engineview_render_start", time)
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("render_template_start", time)
        val reporter = AnnieXMonitor.getPipelineReporter(AnnieXMonitor.pipelineReporterMap, sessionId)
        reporter.putPhase("rl_to_render", timing.getInterval("read_template_end", "render_template_start"))
        reporter.putPhase("create_to_start_render", timing.getInterval("containerInitTime", "render_template_start"))
        // Sets the session's re-render value back to 0 at every render start.
        AnnieXMonitor.getReRenderMap(sessionId).set(0)
    }
}
