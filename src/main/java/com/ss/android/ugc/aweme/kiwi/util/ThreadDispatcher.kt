/*
 * Runs a function inline on the caller's thread when runImmediately is true, otherwise posts it to
 * the given Handler's queue to run later.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.os.Handler

internal class ThreadDispatcher(private val handler: Handler, private val runImmediately: Boolean) {

    fun dispatch(function: () -> Unit) {
        if (runImmediately) {
            function.invoke()
        } else {
            handler.post(InvokeRunnable(function))
        }
    }
}
