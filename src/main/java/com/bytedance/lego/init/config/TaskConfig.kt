/*
 * Immutable settings built through Builder, which is the only way in because the constructor is
 * private.
 */
package com.bytedance.lego.init.config

import android.content.Context

/** Scheduler settings: the process it runs in, debug mode and the wait limit for a period's end. */
class TaskConfig private constructor(
    val context: Context,
    val isMainProcess: Boolean,
    val processName: String,
    val isDebug: Boolean,
    val timeOut: Long,
) {
    class Builder(private val context: Context, private val isMainProcess: Boolean, private val processName: String) {
        private var debug = false
        /**
         * The defaults are debug off and a 10000 ms limit, which InitScheduler adds to the current
         * time in onPeriodEnd.
         */
        private var timeOut = 10000L

        fun isDebug(debug: Boolean) = apply { this.debug = debug }

        fun setTimeOut(timeOut: Long) = apply { this.timeOut = timeOut }

        fun build() = TaskConfig(context, isMainProcess, processName, debug, timeOut)
    }
}
