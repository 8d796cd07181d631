/*
 * Thin front over android.util.Log for the monitor. Debug lines depend on a verbose switch, while
 * info and error lines always write.
 */
package com.bytedance.android.monitorV2.logger

import android.util.Log

/** Log front of the hybrid monitor; debug lines are written only while verbose is on. */
object MonitorLog {
    @Volatile
    private var verbose = false

    @JvmStatic
    fun setLogVerbose(value: Boolean) {
        verbose = value
    }

    @JvmStatic
    fun isLogVerbose() = verbose

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (verbose) Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) = Log.i(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable? = null) = Log.e(tag, msg, tr)
}
