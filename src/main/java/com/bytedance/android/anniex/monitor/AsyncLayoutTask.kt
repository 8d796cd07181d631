/*
 * Marks a session as using asynchronous layout by writing the same lynx_is_async_layout flag to
 * two places: the session's JSB record and ContainerMetricsRecorder.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.ContainerMetricsRecorder
import org.json.JSONObject

internal class AsyncLayoutTask(
    private val sessionId: String
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getJSB(sessionId).apply {
            addJson(JSONObject().apply { put("lynx_is_async_layout", true) }, null)
        }
        ContainerMetricsRecorder.putMetric(
            sessionId,
            "lynx_is_async_layout",
            true
        )
    }
}
