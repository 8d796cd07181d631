/*
 * Wraps a no-argument lambda as a Runnable that invokes it on each run.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.bar

class Function0Runnable internal constructor(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
