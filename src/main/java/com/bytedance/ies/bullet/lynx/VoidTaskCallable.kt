/*
 * Wraps a no-argument function as a Callable so it can be submitted to an executor.
 */
package com.bytedance.ies.bullet.lynx

import java.util.concurrent.Callable

internal class VoidTaskCallable(private val callback: () -> Unit) : Callable<Unit> {
    override fun call() = callback()
}
