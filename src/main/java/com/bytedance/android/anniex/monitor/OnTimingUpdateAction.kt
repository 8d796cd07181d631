/*
 * Handles a Lynx timing update for a session. The base timing info and then the update timings and
 * durations are parsed into the same Lynx timeline and durations that OnTimingSetupAction fills.
 * The update is then counted and reported with its flag, a data_update stage is recorded and Lynx
 * perf is reported. The refreshed metrics are appended to the report context last.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.ies.bullet.service.monitor.timing.TimingParser
import com.zenlafen.tasm.base.TraceEvent

class OnTimingUpdateAction(
    private val sessionId: String,
    private val timingInfo: Map<String, Any?>,
    private val updateTiming: Map<String, Long>,
    private val flag: String
): () -> Unit {
    override fun invoke() {
        if (!TraceEvent.enableTrace()) Log.i("AnnieXMonitorManager", "$sessionId onTimingUpdate")
        val timingConfig = AnnieXMonitor.getTimeline(AnnieXMonitor.lynxTimelines, sessionId)
        val timingFlag = AnnieXMonitor.getDurations(AnnieXMonitor.lynxDurations, sessionId)
        TimingParser.run {
            parseTimingInfo(timingInfo, timingConfig, timingFlag)
            parseUpdateTiming(timingInfo, updateTiming, timingConfig, timingFlag)
            parseUpdateDurations(timingInfo, updateTiming, timingConfig, timingFlag)
            AnnieXMonitor.getTimingCount(sessionId).addAndGet(1)
            AnnieXMonitor.reportTimingUpdate(sessionId, flag)
            AnnieXMonitor.reportStateMap[sessionId]?.recordStage("data_update")
            AnnieXMonitor.reportLynxPerf(sessionId = sessionId)
            AnnieXMonitor.getReportContext(sessionId).also {
                it.append(null, TimingParser.toMetrics(timingConfig, timingFlag))
            }
        }
    }
}
