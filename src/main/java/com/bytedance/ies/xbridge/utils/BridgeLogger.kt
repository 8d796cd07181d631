/*
 * Sends bridge messages to logcat at debug level under one fixed tag.
 */
package com.bytedance.ies.xbridge.utils

import android.util.Log

/** The bridge's log line for method registration and calls. */
object BridgeLogger {
    private const val TAG = "XBridge"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
