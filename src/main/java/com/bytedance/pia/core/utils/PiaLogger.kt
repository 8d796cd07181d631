package com.bytedance.pia.core.utils

import android.util.Log

/**
 * The PIA runtime's log: every line goes to logcat under one tag.
 */
object PiaLogger {
    private const val TAG = "PIA"

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun error(msg: String) {
        Log.e(TAG, msg)
    }
}
