/*
 * Sets up monitoring state when a session starts. It initializes the session's report context
 * once, stamps prepare_init_data_start on the container timeline and in MonitorDataCollector, and
 * stores a fresh ReportState. It then writes the fixed container fields, plus view-specific fields
 * only when viewType is AnnieXCard. PrepareInitDataEndAction measures schema_convert from this
 * start mark, so this action has to run first.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.ies.bullet.base.core.common.Components
import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector
import com.zenlafen.tasm.base.TraceEvent

class InitReportStateAction(
    private val sessionId: String,
    private val viewType: String?,
    private val bid: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getReportContext(sessionId).let { curReportInfoProvider ->
            if (!curReportInfoProvider.isInitialized()) {
                curReportInfoProvider.also {
                    time.let { time ->
                        it.initialize(sessionId, "AnnieXCard", time)
                        it.setBid(bid)
                    }
                }
            }
        }
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).run {
            time.let { time ->
                record("prepare_init_data_start", time)
                MonitorDataCollector.put(sessionId, "prepare_init_data_start", time)
            }
        }
        if (!TraceEvent.enableTrace())
            Log.d("AnnieXMonitorManager", "create reportStateMap: $sessionId ")
        // Overwrites any ReportState already stored under this sessionId, so stages and state
        // recorded before are dropped.
        AnnieXMonitor.reportStateMap[sessionId] = ReportState()
        viewType?.let { it ->
            MonitorDataCollector.put(sessionId, "annie_view_type", it)
        }
        MonitorDataCollector.put(sessionId, "container_name", "AnnieX")
        MonitorDataCollector.put(sessionId, "biz", bid)
        MonitorDataCollector.put(monitorId = sessionId, key = "core_view_type", value = "AnnieXCard")
        SLMonitorCompat.collectContainerBaseStringField(monitorId = sessionId, block = CollectBizFieldsAction(bid))

        if (viewType == "AnnieXCard") {
            MonitorDataCollector.put(sessionId, "view_type", "card")
            MonitorDataCollector.put(sessionId,
                    "client_component",
                    Components.View.tag)
            SLMonitorCompat.collectContainerBaseStringField(monitorId = sessionId, block = CollectClientComponentAction)
        }
    }
}
