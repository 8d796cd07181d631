/*
 * Collects CPU and memory monitoring data into two long-lived reports and submits them through the
 * monitor report service registered for the context's bid. appendData merges category and metrics
 * fragments into the reports, routed by event name. reportPerformance reads a PerformanceRecorder,
 * passes its values to the context's monitor callback, then stamps page identity and the common
 * category onto both reports, sending memory before CPU. The reports keep their JSON objects
 * between calls, so merged data accumulates over the reporter's lifetime.
 */
package com.bytedance.ies.bullet.service.monitor.perf

import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.ReportInfo
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.utils.Identifier
import com.bytedance.ies.bullet.service.monitor.util.JsonUtils
import org.json.JSONObject

class MonitorReporter {
    private val cpuReport: ReportInfo = ReportInfo("bdx_monitor_cpu").apply {
        category = JSONObject()
        metrics = JSONObject()
    }

    private val memoryReport: ReportInfo = ReportInfo("bdx_monitor_memory").apply {
        category = JSONObject()
        metrics = JSONObject()
    }

    fun appendData(eventName: String, category: JSONObject?, metrics: JSONObject?) {
        // Routing example: "bdx_monitor_cpu" merges only into cpuReport, while an unknown name
        // such as "other" merges the same fragment into both reports.
        when (eventName) {
            "bdx_monitor_cpu" -> cpuReport.category?.let { JsonUtils.merge(it, category) }
            "bdx_monitor_memory" -> memoryReport.category?.let { JsonUtils.merge(it, category) }
            else -> {
                cpuReport.category?.let { JsonUtils.merge(it, category) }
                memoryReport.category?.let { JsonUtils.merge(it, category) }
            }
        }
        when (eventName) {
            "bdx_monitor_cpu" -> cpuReport.metrics?.let { JsonUtils.merge(it, metrics) }
            "bdx_monitor_memory" -> memoryReport.metrics?.let { JsonUtils.merge(it, metrics) }
            else -> {
                cpuReport.metrics?.let { JsonUtils.merge(it, metrics) }
                memoryReport.metrics?.let { JsonUtils.merge(it, metrics) }
            }
        }
    }

    /**
     * Returns early unless the recorder is a PerformanceRecorder whose recording flag is present
     * and true; a null flag counts as not recording.
     */
    fun reportPerformance(context: BulletContext) {
        val containerID = context.monitorContext.getCommonCategory()
        val recorder = context.containerContext.getMonitorRecorder() as? PerformanceRecorder ?: return
        if (recorder.recordingFlag()?.get() != true) return

        val category = JSONObject()
        // A value of -1 means no memory warning was recorded, so the warning stack is attached
        // only after one.
        if (recorder.getMemoryValue("memory_warning") != -1L) {
            category.put("stack_on_memory_warning", recorder.getMemoryWarningStack())
        }

        val cpuMetrics = JSONObject()
        for (key in recorder.getCpuRecords().keys) {
            cpuMetrics.put(key, recorder.getCpuValue(key))
        }

        val memoryMetrics = JSONObject()
        for (key in recorder.getMemoryRecords().keys) {
            memoryMetrics.put(key, recorder.getMemoryValue(key))
        }
        context.monitorCallback.appendData("bdx_monitor_memory", category, memoryMetrics)
        context.monitorCallback.appendData("bdx_monitor_cpu", category, cpuMetrics)

        /**
         * Send memory monitor data
         */
        if (memoryReport.pageIdentifier == null) {
            // Only the first report sets the page identifier; later calls keep it even if the
            // context's URI changes.
            memoryReport.pageIdentifier = (context.uriIdentifier as Identifier?)
        }
        memoryReport.category?.let { JsonUtils.merge(it, containerID) }
        // Uses "default_bid" when the context has no bid, and skips the report if no service is
        // registered.
        ServiceCenter.instance()
            .get(context.bid ?: "default_bid", IMonitorReportService::class.java)
            ?.report(memoryReport)

        /**
         * Send cpu monitor data
         */
        if (cpuReport.pageIdentifier == null) {
            cpuReport.pageIdentifier = (context.uriIdentifier as Identifier?)
        }
        cpuReport.category?.let { JsonUtils.merge(it, containerID) }
        ServiceCenter.instance()
            .get(context.bid ?: "default_bid", IMonitorReportService::class.java)
            ?.report(cpuReport)
    }
}
