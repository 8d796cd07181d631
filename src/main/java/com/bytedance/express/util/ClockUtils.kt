/*
 * One place for wall-clock and thread CPU readings; the CPU reading goes through Android's
 * SystemClock, so it needs the Android runtime.
 */
package com.bytedance.express.util

/** Wall-clock and thread CPU time for expression and engine timings. */
object ClockUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** The calling thread's CPU time (ms). */
    @JvmStatic
    fun currentCpuTime(): Long = android.os.SystemClock.currentThreadTimeMillis()
}
