/*
 * Returns wall-clock milliseconds since startTime on each call, so startTime must come from
 * System.currentTimeMillis.
 */
package com.bytedance.gkfs

class ElapsedMillis(private val startTime: Long) : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis() - startTime
    }
}
