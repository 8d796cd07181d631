/*
 * Wraps any of these action lambdas so they can be passed where a Runnable is required.
 */
package com.bytedance.android.anniex.monitor

internal class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
