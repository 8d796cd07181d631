/*
 * Follows the same error flow as ReportErrorWithLynxView but takes any Android View. It reports to
 * ContainerStandardMonitor, sets the session's monitor to fail and closes it with the mapped error
 * stage, then passes the session's JSB and metrics records to PipelineErrorReporter.
 */
package com.bytedance.android.anniex.monitor

import android.view.View
import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.monitor.AbsBulletMonitorCallback
import com.bytedance.ies.bullet.service.monitor.MonitorReportService
import com.bytedance.ies.bullet.service.monitor.error.PipelineErrorReporter
import com.bytedance.ies.bullet.service.monitor.standard.ContainerStandardMonitor

internal class ReportErrorWithView(
    private val sessionId: String,
    private val errStage: AbsBulletMonitorCallback.ErrStage,
    private val errMessage: String,
    private val bid: String,
    private val view: View
): () -> Unit {
    override fun invoke() {
        val service = ServiceCenter.instance().get(bid, IMonitorReportService::class.java)
        // A monitor service registered for this bid takes precedence; MonitorReportService.get()
        // is used when none is registered.
        val monitorConfig = (service ?: MonitorReportService.get()).monitorConfig
        // A missing bizTag or virtualAID is sent as an empty string.
        ContainerStandardMonitor.reportError(
            view,
            sessionId,
            -1,
            errMessage,
            monitorConfig.bizTag ?: "",
            monitorConfig.virtualAID ?: ""
        )
        AnnieXMonitor.loadOrJsbMonitorMap[sessionId]?.changeState(
            "fail"
        )
        AnnieXMonitor.loadOrJsbMonitorMap[sessionId]?.endInputEventSession(
            AnnieXMonitor.mapErrorCodeToMonitorField(errStage)
        )
        PipelineErrorReporter.report(
            AnnieXMonitor.getJSB(sessionId),
            AnnieXMonitor.getMetrics(sessionId),
            errStage,
            errMessage,
            false,
            "AnnieXCard"
        )
    }
}
