/*
 * Returns nanoseconds since startTime on each call; startTime must come from System.nanoTime,
 * which is only meaningful as a difference.
 */
package com.bytedance.gkfs

class ElapsedNanos(private val startTime: Long) : () -> Long {
    override fun invoke(): Long {
        return System.nanoTime() - startTime
    }
}
