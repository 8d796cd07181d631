/*
 * Checks that msg is present, then passes the tag and msg to LsLog at the requested level.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.lifeservice.crm.utils.log.LsLog

/** monitorLog: writes the page's log line (tag, msg) to the app log at its level (debug, info, warn, error). */
class MonitorLogMethod : XCoreBridgeMethod() {
    override fun getName(): String = "monitorLog"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // Without msg the call fails with -3 and nothing is logged.
        if (!params.hasKey("msg")) {
            onFailure(callback, -3, "msg is required")
            return
        }
        // A missing tag falls back to "monitorLog".
        val tag = if (params.hasKey("tag")) params.getString("tag") else "monitorLog"
        val msg = params.getString("msg")
        // A missing level means info, and an unknown level such as "verbose" also logs at info.
        when (if (params.hasKey("level")) params.getString("level") else "info") {
            "debug" -> LsLog.debug(tag, msg)
            "warn" -> LsLog.warn(tag, msg)
            "error" -> LsLog.error(tag, msg)
            else -> LsLog.info(tag, msg)
        }
        // Success carries an empty result.
        onSuccess(callback, emptyMap())
    }
}
