/*
 * Wraps setup steps in a catch-all that logs to logcat under "StrategyUtils"; runTask is the same
 * call, run synchronously on the caller's thread.
 */
package com.bytedance.ruler.strategy.utils

import android.util.Log

/** Runs a step of the strategy setup named [name]; a failure is logged and ends only that step. */
object StrategyUtils {
    fun execute(block: () -> Unit, name: String) {
        try {
            block()
        } catch (t: Throwable) {
            Log.e("StrategyUtils", "$name failed", t)
        }
    }

    fun runTask(block: () -> Unit, name: String) = execute(block, name)
}
