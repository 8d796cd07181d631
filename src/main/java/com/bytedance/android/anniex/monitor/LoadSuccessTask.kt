/*
 * Runs when a session's load succeeds: it logs when tracing is off, sets the session's monitor to
 * success and closes its input event session, then stamps lynx_load_success with the given time.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.zenlafen.tasm.base.TraceEvent

internal class LoadSuccessTask(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        if (!TraceEvent.enableTrace()) Log.i("AnnieXMonitorManager", "$sessionId onLoadSuccess")
        // The ?. calls skip both steps when PrepareStartTask never stored a monitor for this
        // session.
        AnnieXMonitor.loadOrJsbMonitorMap[sessionId]?.changeState(
            "success"
        )
        AnnieXMonitor.loadOrJsbMonitorMap[sessionId]?.endInputEventSession(
            "load_success"
        )
        val timing = AnnieXMonitor.getPipelineTiming(AnnieXMonitor.pipelineTimingMap, sessionId)
        timing.putStage("lynx_load_success", time)
    }
}
