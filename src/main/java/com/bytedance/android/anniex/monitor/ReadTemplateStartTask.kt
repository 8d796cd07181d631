/*
 * Stamps read_template_start in the session's pipeline timing only, without reporting a phase or a
 * container metric.
 */
package com.bytedance.android.anniex.monitor

internal class ReadTemplateStartTask(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("read_template_start", time)
    }
}
