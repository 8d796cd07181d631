/*
 * Handles the first-screen event: it records lynx_first_screen, derives lynx_render from
 * render_template_start and first_screen from containerInitTime, adds 2 to the session counter,
 * then asks tryReport about the session.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.zenlafen.tasm.base.TraceEvent

internal class FirstScreenAction(
    private val sessionId: String,
    private val timestamp: Long
) : () -> Unit {

    override fun invoke() {
        if (!TraceEvent.enableTrace()) {
            Log.i("AnnieXMonitorManager", "$sessionId:onFirstScreen")
        }
        val sId = sessionId
        val timestamp = timestamp
        // The timing label lets the inner block reach the timing object, since the nested apply
        // rebinds this to the metrics object.
        getTiming(timings(), sId).apply timing@{
            record("lynx_first_screen", timestamp)

            getMetrics(metricsMap(), sId).apply {
                put("lynx_render", this@timing.interval("render_template_start", "lynx_first_screen"))
                put("first_screen", this@timing.interval("containerInitTime", "lynx_first_screen"))
            }
        }
        getCounter(sessionId).addAndGet(2)
        tryReport(sId)
    }
}
