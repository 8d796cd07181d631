/*
 * Wraps a Kotlin function as a Runnable so it can be posted to a Handler.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class InvokeRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }
}
