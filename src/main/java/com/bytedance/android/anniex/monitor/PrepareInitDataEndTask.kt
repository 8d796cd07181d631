/*
 * Records the end of init data preparation in the pipeline timing and in ContainerMetricsRecorder,
 * then reports schema_convert, the span from the prepare_init_data_start stamp that
 * PrepareStartTask stores to this end time.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.ContainerMetricsRecorder

internal class PrepareInitDataEndTask(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("prepare_init_data_end", time)
        ContainerMetricsRecorder.putMetric(
            sessionId,
            "prepare_init_data_end",
            time
        )
        val reporter = AnnieXMonitor.getPipelineReporter(AnnieXMonitor.pipelineReporterMap, sessionId)
        reporter.putPhase("schema_convert", timing.getInterval("prepare_init_data_start", "prepare_init_data_end"))
    }
}
