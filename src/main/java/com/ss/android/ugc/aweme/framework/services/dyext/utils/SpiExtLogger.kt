/*
 * Routes spi-ext log messages to one of two outputs, chosen on each call. Every level method first
 * calls isLocalTest: in a debug build or on the local_test channel the message goes to Android
 * logcat. Otherwise it goes to ALog only when the caller passes autoReport, and is dropped when it
 * does not. All messages share one tag and put the label in brackets before the text.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.utils

import android.util.Log
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.ss.android.agilelogger.ALog

/**
 * Logger for spi-ext: logs to logcat in debug or local test builds,
 * otherwise to ALog only when autoReport is set.
 */
object SpiExtLogger {
    private const val LOCAL_TEST = "local_test"
    private const val TAG = "spi-ext"

    /**
     * This is checked again on every log call rather than cached, so it follows the current debug
     * flag and channel.
     */
    fun isLocalTest(): Boolean {
        return AppContextManager.isDebug() || LOCAL_TEST == AppContextManager.getChannel()
    }

    /**
     * log level Verbose
     */
    fun v(
        label: String,
        string: String,
        autoReport: Boolean = false
    ) {
        if (isLocalTest()) {
            // For label "init" and text "ready" this writes "[init] ready" under tag spi-ext, and
            // ALog is skipped even if autoReport is true.
            Log.v(TAG, "[$label] $string")
        } else if (autoReport) {
            ALog.v(TAG, "[$label] $string")
        }
    }

    /**
     * log level debug
     */
    fun d(
        label: String,
        string: String,
        autoReport: Boolean = false
    ) {
        if (isLocalTest()) {
            Log.d(TAG, "[$label] $string")
        } else if (autoReport) {
            ALog.d(TAG, "[$label] $string")
        }
    }

    /**
     * log level info
     */
    fun i(
        label: String,
        string: String,
        autoReport: Boolean = false
    ) {
        if (isLocalTest()) {
            Log.i(TAG, "[$label] $string")
        } else if (autoReport) {
            ALog.i(TAG, "[$label] $string")
        }
    }

    /**
     * log level warning
     */
    fun w(
        label: String,
        string: String,
        autoReport: Boolean = false
    ) {
        if (isLocalTest()) {
            Log.w(TAG, "[$label] $string")
        } else if (autoReport) {
            ALog.w(TAG, "[$label] $string")
        }
    }

    /**
     * log level error
     */
    fun e(
        label: String,
        string: String,
        autoReport: Boolean = false
    ) {
        if (isLocalTest()) {
            Log.e(TAG, "[$label] $string")
        } else if (autoReport) {
            ALog.e(TAG, "[$label] $string")
        }
    }
}
