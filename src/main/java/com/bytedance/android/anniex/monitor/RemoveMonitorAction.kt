/*
 * Drops the per-session entries for sessionId from each shared monitor map and from
 * SLMonitorCompat. Once the state is removed, ReportAction logs and returns early for this
 * session.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat

internal class RemoveMonitorAction(
    private val sessionId: String
) : () -> Unit {
    override fun invoke() {
        Log.d("AnnieXMonitorManager", "$sessionId:removeMonitorInfo")
        timings().remove(sessionId)
        metricsMap().remove(sessionId)
        dataMap().remove(sessionId)
        layoutMap().remove(sessionId)
        pageMap().remove(sessionId)
        statusMap().remove(sessionId)
        extraMap().remove(sessionId)
        reportStates().remove(sessionId)
        SLMonitorCompat.removeSession(sessionId)
    }
}
