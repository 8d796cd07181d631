/*
 * Reports a session's error for a LynxView through three channels: ContainerStandardMonitor with
 * the business's monitor config; the session's monitor, which is set to fail and closed with a
 * field mapped from the error stage; and PipelineErrorReporter with the session's JSB and metrics
 * records.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.monitor.AbsBulletMonitorCallback
import com.bytedance.ies.bullet.service.monitor.MonitorReportService
import com.bytedance.ies.bullet.service.monitor.error.PipelineErrorReporter
import com.bytedance.ies.bullet.service.monitor.standard.ContainerStandardMonitor
import com.zenlafen.tasm.LynxView

internal class ReportErrorWithLynxView(
    private val sessionId: String,
    private val errStage: AbsBulletMonitorCallback.ErrStage,
    private val errMessage: String,
    private val bid: String,
    private val lynxView: LynxView
): () -> Unit {
    override fun invoke() {
        val service = ServiceCenter.instance().get(bid, IMonitorReportService::class.java)
        // A monitor service registered for this bid takes precedence; MonitorReportService.get()
        // is used when none is registered.
        val monitorConfig = (service ?: MonitorReportService.get()).monitorConfig
        // A missing bizTag or virtualAID is sent as an empty string.
        ContainerStandardMonitor.reportError(
            lynxView,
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
