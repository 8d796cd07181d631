/*
 * Forwards one ReportInfo's metrics to a Lynx devtool through
 * AnnieXMonitor.onPerfMetricsEventMethod. OnTimingSetupAction builds this reporter and hands it to
 * reportSessionInfo.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.ies.bullet.service.base.ReportInfo
import com.zenlafen.devtoolwrapper.LynxDevtool

class LynxDevtoolReporter(
    private val devtool: LynxDevtool,
    private val sessionId: String
) : (ReportInfo) -> Unit {
    override fun invoke(tracertTimeline: ReportInfo) {
        try {
            // Entries without metrics are skipped. When the hook is null, nothing is sent but the
            // line is still logged. Any throwable is caught and logged, so a failed report never
            // reaches the caller.
            tracertTimeline.metrics?.let { metric ->
                val monitorSessionId = sessionId
                AnnieXMonitor.onPerfMetricsEventMethod
                    ?.invoke(devtool, tracertTimeline.eventName, metric)
                Log.d("AnnieXMonitorManager", "Report info to lynx devtool $monitorSessionId : $metric")
            }
        } catch (e: Throwable) {
            Log.e("AnnieXMonitorManager", "Report with LynxDevtool.onPerfMetricsEvent failed, e: $e")
        }
    }
}
