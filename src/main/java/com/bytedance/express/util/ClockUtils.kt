package com.bytedance.express.util

/** Wall-clock time for expression timings. */
object ClockUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
