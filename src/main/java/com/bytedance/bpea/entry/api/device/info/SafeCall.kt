/*
 * Runs a block and returns its value. If the block throws any Throwable, including Errors, the
 * stack trace is printed and the given default is returned instead.
 */
package com.bytedance.bpea.entry.api.device.info

object SafeCall {
    @JvmStatic
    fun <T>safeCall(defaultValue: T, block: () -> T): T {
        var result = defaultValue
        try {
            result = block()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return result
    }
}
