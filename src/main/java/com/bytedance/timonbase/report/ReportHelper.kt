/*
 * Each overload writes a debug or error line through TimonLogger, then forwards to ApmAgent as a
 * monitor event or an exception log. isSampled and immediately appear only in the local log line
 * and do not change what is sent.
 */
package com.bytedance.timonbase.report

import com.bytedance.apm.ApmAgent
import com.bytedance.timonbase.TimonLogger
import org.json.JSONObject

/** Hands the monitor's events and caught exceptions to the APM agent. */
object ReportHelper {
    private const val TAG = "ReportHelper"

    fun report(eventName: String, params: JSONObject?, isSampled: Boolean) {
        TimonLogger.logDebug(TAG, "report $eventName sampled=$isSampled")
        // params fill the category slot; metric and extra are null.
        ApmAgent.monitorEvent(eventName, params, null, null)
    }

    /** An event with its category, metric and extra parts, as the APM agent takes them. */
    fun report(eventName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?, immediately: Boolean = false) {
        TimonLogger.logDebug(TAG, "report $eventName immediately=$immediately")
        ApmAgent.monitorEvent(eventName, category, metric, extra)
    }

    fun reportException(endpoint: String, throwable: Throwable, message: String, extra: Map<String, String>, isSampled: Boolean) {
        TimonLogger.logErrorWithThrowable(TAG, "$endpoint $message", throwable)
        val log = JSONObject().put("message", message).put("exception", throwable.toString())
        // Extra entries are written after message and exception, so a key named "message" or
        // "exception" overwrites them.
        extra.forEach { (k, v) -> log.put(k, v) }
        // Sent under the fixed log type "timon_exception"; endpoint goes only into the local log.
        ApmAgent.monitorExceptionLog("timon_exception", log)
    }

    /** A privacy event with its trace text and report maps (the basic-mode pipeline's rule hits). */
    fun report(eventName: String, extraInfo: String, message: String, logType: String, ensureType: String, threadName: String,
               immediately: Boolean, customMap: Map<String, String>, filterMap: Map<String, String>, isSampled: Boolean) {
        TimonLogger.logDebug(TAG, "report $eventName $message sampled=$isSampled")
        // customMap and filterMap become nested objects under "custom" and "filters".
        val log = JSONObject().put("event_name", eventName).put("message", message).put("extra_info", extraInfo)
            .put("ensure_type", ensureType).put("thread", threadName).put("custom", JSONObject(customMap)).put("filters", JSONObject(filterMap))
        // The caller's logType names the log it is filed under.
        ApmAgent.monitorExceptionLog(logType, log)
    }
}
