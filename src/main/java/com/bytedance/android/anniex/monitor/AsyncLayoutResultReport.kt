/*
 * Records whether the Lynx async layout succeeded for one session. The same
 * lynx_async_layout_result flag goes both into the session's report context and into
 * MonitorDataCollector under sessionId.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector
import org.json.JSONObject

class AsyncLayoutResultReport(
    private val sessionId: String,
    private val success: Boolean
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getReportContext(sessionId).let {
            JSONObject().apply {
                put("lynx_async_layout_result", success)
            }.let { new ->
                it.append(new, null)
                MonitorDataCollector.put(sessionId, "lynx_async_layout_result", success)
            }
        }
    }
}
