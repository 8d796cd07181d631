/*
 * Adapts any no-argument updater into this package's action type by calling it when invoked.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class InvokeUpdaterAction(private val updater: () -> Unit) : () -> Unit {
    override fun invoke() {
        updater.invoke()
    }
}
