/*
 * Decides whether and how to report one session. A session without a report state is ignored. A
 * successful, unreported session is built into payload, error info and report info from its bridge
 * info, RL context, timings and metrics. Any other state is closed out, and unreported cancelled
 * sessions go through CancelReporter. When customReport is given, it receives the report info in
 * place of the default report.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.ies.bullet.service.base.ReportInfo
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.bullet.service.monitor.cancel.CancelReporter
import com.bytedance.ies.bullet.service.monitor.report.ReportInfoFactory
import com.zenlafen.tasm.base.TraceEvent

internal class ReportAction(
    private val sessionId: String,
    private val reportEndToEndTrace: Boolean,
    private val forceReport: Boolean,
    private val kitType: KitType,
    private val customReport: ((ReportInfo) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        if (!reportStates().containsKey(sessionId)) {
            if (!TraceEvent.enableTrace()) {
                Log.d("AnnieXMonitorManager", "onReport: $sessionId is Not existed")
            }
            return
        }
        // End-to-end tracing runs before the state checks, so it happens on every call for a known
        // session, even one already reported.
        if (reportEndToEndTrace) endToEndTrace(sessionId = sessionId)
        reportStates()[sessionId]?.let { state ->
            if (!TraceEvent.enableTrace()) {
                Log.d(
                    "AnnieXMonitorManager",
                    "$sessionId: hasReported:${state.reported}, loadStatus:${state.status}, forceReport: $forceReport"
                )
            }
            // Only a success status that has not been reported yields a payload. Other statuses,
            // and states already reported, fall to the else branch.
            if (!state.reported && state.status == "success") {
                // Unless forced, "new" sessions wait until layout timing is available
                if (state.type == "new" && !forceReport) {
                    val sId = sessionId
                    val metrics = getMetrics(layoutMap(), sId)
                    // If neither layout nor layout_ssr is in the layout map, returning here leaves
                    // reported false so a later call can report.
                    if (!(metrics.contains("layout") || metrics.contains("layout_ssr"))) {
                        if (!TraceEvent.enableTrace()) {
                            Log.d("AnnieXMonitorManager", "$sId: has no timing info. report later")
                        }
                        return
                    }
                }
                if (!TraceEvent.enableTrace()) {
                    Log.d("AnnieXMonitorManager", "$sessionId reportInfo")
                }
                val bridgeInfo = getBridgeInfo(sessionId)
                val rlContext = getRlContext(sessionId)
                val timing = getTiming(timings(), sessionId)
                val metrics = getMetrics(metricsMap(), sessionId)
                val payload = ReportInfoFactory.buildPayload(
                    bridgeInfo, rlContext, timing, metrics, "AnnieXCard", state.type, kitType
                )
                // The payload's metrics are written back into bridgeInfo under the payload
                // category before the error and report info are built from it.
                bridgeInfo.putMetrics(payload.category, payload.metrics)
                val errorInfo = ReportInfoFactory.buildErrorInfo(bridgeInfo, rlContext, timing)
                val reportInfo = ReportInfoFactory.buildReportInfo(bridgeInfo)
                // With customReport set, the default report is skipped and reported stays false,
                // so later calls deliver to it again.
                customReport?.let {
                    it(reportInfo)
                } ?: run {
                    ReportInfoFactory.report(bridgeInfo, payload, errorInfo, reportInfo)
                    state.reported = true
                }
            } else {
                // The elvis means this branch does nothing when customReport exists. Otherwise a
                // cancelled, unreported session goes to CancelReporter, and the state is marked
                // reported in every case.
                customReport ?: let {
                    if (!state.reported && state.status == "cancel") {
                        CancelReporter.report(
                            getBridgeInfo(sessionId),
                            getRlContext(sessionId),
                            "AnnieXCard"
                        )
                    }
                    state.reported = true
                }
            }
        }
    }
}
