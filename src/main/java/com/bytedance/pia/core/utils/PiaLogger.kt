/*
 * Fans each info, debug or error line out to logcat under the fixed tag "PIA", then to every added
 * sink in the order the sinks were added. Each sink gets the tag, the message and a null throwable
 * through its matching method (i, d or e).
 */
package com.bytedance.pia.core.utils

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The PIA runtime's log: every line goes to logcat under one tag and to each added sink.
 */
object PiaLogger {
    private const val TAG = "PIA"

    /**
     * Copy-on-write, so iteration needs no lock and a sink added while a line is being fanned out
     * misses only that line. The same sink added twice gets each line twice.
     */
    private val sinks = CopyOnWriteArrayList<LogSink>()

    /** Takes the runtime's log lines (a debug tool's log, ...). */
    interface LogSink {
        fun v(tag: String, msg: String, throwable: Throwable?)
        fun d(tag: String, msg: String, throwable: Throwable?)
        fun i(tag: String, msg: String, throwable: Throwable?)
        fun w(tag: String, msg: String, throwable: Throwable?)
        fun e(tag: String, msg: String, throwable: Throwable?)
    }

    @JvmStatic
    fun addLogSink(sink: LogSink) {
        sinks.add(sink)
    }

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
        // A sink that throws stops the sinks after it and passes the exception to the caller;
        // logcat already has the line by then.
        sinks.forEach { it.i(TAG, msg, null) }
    }

    @JvmStatic
    fun debug(msg: String) {
        Log.d(TAG, msg)
        sinks.forEach { it.d(TAG, msg, null) }
    }

    @JvmStatic
    fun error(msg: String) {
        Log.e(TAG, msg)
        sinks.forEach { it.e(TAG, msg, null) }
    }
}
