/*
 * Writes every message at debug level to Logcat, under the caller's tag.
 */
package com.bytedance.sdk.xbridge.cn.utils

import android.util.Log

/**
 * Logs to the system log.
 */
class DefaultLogger : BridgeLogSink {
    override fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
