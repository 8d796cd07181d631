/*
 * Joins a window of a throwable's stack frames into one space-separated string.
 */
package com.bytedance.lifeservice.crm.utils

object StackTraceUtils {

    @JvmStatic
    fun getStackTraceSlice(throwable: Throwable, start: Int, count: Int) : String {
        val stackTrace = throwable.stackTrace
        val msg = StringBuilder()
        var end = start + count
        // The end is clamped to the trace length. With start 2, count 3 and a 4-frame trace,
        // frames 2 and 3 are returned, and a start at or past the end gives an empty string.
        if (end > stackTrace.size)
            end = stackTrace.size
        if (start < end) {
            msg.append(stackTrace[start])
            for (i in start + 1 until end) {
                msg.append(" ").append(stackTrace[i])
            }
        }
        return msg.toString()
    }
}
