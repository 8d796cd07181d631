/*
 * Stamps render_template_end for a session and reports render_template_main, the span from the
 * render_template_start stamp that RenderStartTask stores.
 */
package com.bytedance.android.anniex.monitor

internal class RenderEndTask(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("render_template_end", time)
        val reporter = AnnieXMonitor.getPipelineReporter(AnnieXMonitor.pipelineReporterMap, sessionId)
        reporter.putPhase("render_template_main", timing.getInterval("render_template_start", "render_template_end"))
    }
}
