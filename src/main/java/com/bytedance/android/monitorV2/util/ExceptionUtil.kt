/*
 * handleException writes a monitor failure to MonitorLog's error level under the tag
 * HybridMonitor, and nothing is rethrown to the caller.
 */
package com.bytedance.android.monitorV2.util

import com.bytedance.android.monitorV2.logger.MonitorLog

/** The monitor never throws into its host: a failure is logged and dropped. */
object ExceptionUtil {
    @JvmStatic
    fun handleException(e: Throwable?) {
        MonitorLog.e("HybridMonitor", "monitor failure", e)
    }
}
