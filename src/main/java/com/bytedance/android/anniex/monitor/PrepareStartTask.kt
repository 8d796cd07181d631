/*
 * Opens monitoring for a session: it launches the session's JSB record once, stamps
 * prepare_init_data_start, stores a fresh InputEventMonitor and writes the container's identity
 * fields to ContainerMetricsRecorder and SLMonitorCompat. Card views also get view_type and
 * client_component.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.ies.bullet.base.core.common.Components
import com.bytedance.ies.bullet.service.monitor.ContainerMetricsRecorder
import com.zenlafen.tasm.base.TraceEvent

internal class PrepareStartTask(
    private val sessionId: String,
    private val viewType: String?,
    private val bid: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getJSB(sessionId).apply {
            // An already launched record keeps its first launch time and bid; return@apply leaves
            // only this block, so everything below still runs.
            if (getIsLaunched()) return@apply
            launchJsb(
                sessionId,
                "AnnieXCard",
                time
            )
            setBid(bid)
        }
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("prepare_init_data_start", time)
        ContainerMetricsRecorder.putMetric(
            sessionId,
            "prepare_init_data_start",
            time
        )

        if (!TraceEvent.enableTrace()) Log.d("AnnieXMonitorManager", "create reportStateMap: $sessionId ")
        // Replaces any monitor already stored for this session, dropping its state;
        // LoadSuccessTask, SceneStateTask and the error reporters read this entry.
        AnnieXMonitor.loadOrJsbMonitorMap[sessionId] = InputEventMonitor()

        // A null viewType skips annie_view_type and also fails the card check below.
        viewType?.let { ContainerMetricsRecorder.putStringMetric(sessionId, "annie_view_type", it) }
        ContainerMetricsRecorder.putMetric(
            sessionId,
            "container_name",
            "AnnieX"
        )
        ContainerMetricsRecorder.putMetric(
            sessionId,
            "biz",
            bid
        )
        ContainerMetricsRecorder.putMetric(
            sessionId,
            "core_view_type",
            "AnnieXCard"
        )
        SLMonitorCompat.collectContainerBaseStringField(
            sessionId,
            BizCollector(bid)
        )
        if (viewType == "AnnieXCard") {
            ContainerMetricsRecorder.putMetric(
                sessionId,
                "view_type",
                "card"
            )
            ContainerMetricsRecorder.putMetric(
                sessionId,
                "client_component",
                Components.View.getTag()
            )
            SLMonitorCompat.collectContainerBaseStringField(
                sessionId,
                ComponentCollector
            )
        }
    }
}
