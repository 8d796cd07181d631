/*
 * Closes the component preparation stage of a session: it stamps prepare_component_end, derives
 * the create_lynxview phase, mirrors the time in ContainerMetricsRecorder and binds the LynxView
 * to the session there and in SLMonitorCompat.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.ies.bullet.service.monitor.ContainerMetricsRecorder
import com.zenlafen.tasm.LynxView

internal class PrepareComponentEndTask(
    private val sessionId: String,
    private val time: Long,
    private val lynxView: LynxView
): () -> Unit {
    override fun invoke() {
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("prepare_component_end", time)
        val reporter = AnnieXMonitor.getPipelineReporter(AnnieXMonitor.pipelineReporterMap, sessionId)
        // The interval reads prepare_component_start, so that stage has to be stored in this
        // session's timing before this task runs.
        reporter.putPhase("create_lynxview", timing.getInterval("prepare_component_start", "prepare_component_end"))

        ContainerMetricsRecorder.putMetric(
            sessionId,
            "prepare_component_end",
            time
        )
        ContainerMetricsRecorder.bindView(
            sessionId,
            lynxView,
            "lynx"
        )

        SLMonitorCompat.putPipelineView(
            sessionId,
            lynxView
        )

    }
}
