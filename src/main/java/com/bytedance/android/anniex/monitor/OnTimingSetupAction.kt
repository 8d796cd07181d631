/*
 * Handles Lynx's timing setup for a session. TimingParser parses timingInfo into the session's
 * Lynx timeline and durations, then the timing count is bumped and the setup is reported. The
 * resulting metrics are appended to the report context. Session info is also pushed through
 * LynxDevtoolReporter, but only when a devtool is given, trace is off, and both the devtool's e()
 * and the perf-metrics hook are non-null.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.ies.bullet.service.monitor.timing.TimingParser
import com.zenlafen.devtoolwrapper.LynxDevtool
import com.zenlafen.tasm.base.TraceEvent

class OnTimingSetupAction(
    private val sessionId: String,
    private val timingInfo: Map<String, Any?>,
    private val lynxDevtool: LynxDevtool?
): () -> Unit {
    override fun invoke() {
        if (!TraceEvent.enableTrace()) Log.i("AnnieXMonitorManager", "$sessionId onTimingSetup")
        val timingConfig = AnnieXMonitor.getTimeline(AnnieXMonitor.lynxTimelines, sessionId)
        val timingFlag = AnnieXMonitor.getDurations(AnnieXMonitor.lynxDurations, sessionId)
        TimingParser.run {
            parseTimingInfo(timingInfo, timingConfig, timingFlag)
            AnnieXMonitor.getTimingCount(sessionId).addAndGet(1)
            AnnieXMonitor.reportTimingSetup(sessionId)

            AnnieXMonitor.getReportContext(sessionId).append(null, toMetrics(timingConfig, timingFlag))
            val new = sessionId
            lynxDevtool?.let {
                if (!TraceEvent.enableTrace() && it.e() != null && AnnieXMonitor.onPerfMetricsEventMethod != null) {
                    AnnieXMonitor.reportSessionInfo(new, reporterToLynxDevtool = LynxDevtoolReporter(it, new), forceReport = false)
                }
            }
        }
    }
}
