/*
 * Records where a session's template came from and how long reading it took. With a ResourceInfo,
 * the source, version, memory flag and size come from it; without one, the constructor's values
 * are used. Either way read_template_end is stamped, two phases are reported, and the stored
 * source and memory flag go to SLMonitorCompat.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.monitor.ContainerMetricsRecorder
import com.zenlafen.tasm.base.TraceEvent
import kotlin.math.roundToInt

internal class ReadTemplateEndTask(
    private val response: ResourceInfo?,
    private val sessionId: String,
    private val time: Long,
    private val customResFrom: String?,
    private val resVersion: Long,
    private val resSize: Double
) : () -> Unit {
    override fun invoke() {
        response?.let { info ->
            val resFrom = info.getStatisticFrom()
            // This local shadows the resVersion constructor parameter, which only the fallback
            // branch uses.
            val resVersion = info.getVersion()
            val resMemory = info.isFromMemory()
            ContainerMetricsRecorder.putMetric(sessionId, "template_res_type", resFrom)
            AnnieXMonitor.getMetrics(sessionId).apply {
                setResFrom(resFrom)
                setResVersion(resVersion)
                setResMemory(resMemory)
                // The size is in kilobytes, rounded to two decimals: 2048 bytes give 2.0 and 1500
                // bytes give 1.46. A null byte array gives 0.0.
                setResSize(info.provideByteArray()?.let { array ->
                    (((array.size.toDouble() / 1024) * 100).roundToInt()) / 100.0
                } ?: 0.0)
                if (!TraceEvent.enableTrace()) Log.i(
                    "onLynxReadTemplateEnd",
                    "sourceUri: ${info.getSrcUri()}, resFrom: $resFrom, resVersion: $resVersion, resMemory: $resMemory，resSize: ${getResSize()}"
                )
            }
        } ?: kotlin.run {
            // Without a ResourceInfo, the template counts as coming from memory, and
            // customResFrom, resVersion and resSize are stored unchanged.
            ContainerMetricsRecorder.putMetric(sessionId, "template_res_type", customResFrom)
            AnnieXMonitor.getMetrics(sessionId).apply {
                setResFrom(customResFrom)
                setResVersion(resVersion)
                setResMemory(true)
                setResSize(resSize)
            }
        }
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("read_template_end", time)
        val reporter = AnnieXMonitor.getPipelineReporter(AnnieXMonitor.pipelineReporterMap, sessionId)
        // Both phases end at the stamp just stored, so their start stages must already be stored
        // for this session.
        reporter.putPhase("read_template", timing.getInterval("prepare_template_end", "read_template_end"))
        reporter.putPhase("resource_load", timing.getInterval("prepare_template_start", "read_template_end"))
        val metrics = AnnieXMonitor.getMetrics(sessionId)
        SLMonitorCompat.putResourceInfo(
            sessionId,
            metrics.getResFrom(),
            metrics.getResMemory()
        )
    }
}
