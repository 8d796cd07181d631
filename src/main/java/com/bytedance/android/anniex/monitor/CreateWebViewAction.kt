/*
 * Closes the component-preparation window for a web session. It records prepare_component_end,
 * stores create_webview as the interval from prepare_component_start, puts the end time into
 * SessionMonitor and hands the WebView to SessionMonitor and SLMonitorCompat.
 */
package com.bytedance.android.anniex.monitor

import android.webkit.WebView
import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.ies.bullet.service.monitor.SessionMonitor

internal class CreateWebViewAction(
    private val sessionId: String,
    private val timeStamp: Long,
    private val webView: WebView) : () -> Unit {

    override fun invoke() {
        val sId = sessionId
        val timestamp = timeStamp
        // The local timeStamp shadows the field and holds the timing object, while timestamp is
        // the raw time. ComponentCreateStartAction or ContainerInitAction must have recorded
        // prepare_component_start first.
        val timeStamp =
            getTiming(timings(), sId)
                .apply { record("prepare_component_end", timestamp) }
        getMetrics(metricsMap(), sId)
            .put("create_webview", timeStamp.interval("prepare_component_start", "prepare_component_end"))
        SessionMonitor.put(
            sId,
            "prepare_component_end",
            timestamp
        )
        SessionMonitor.attachView(sId, webView, "web")
        SLMonitorCompat.onWebViewCreated(sessionId, webView)
    }
}
