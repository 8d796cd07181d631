/*
 * Adapts a no-argument lambda to Callable; call() runs it, then returns Unit as V.
 */
package com.bytedance.android.anniex.ui

import java.util.concurrent.Callable

/**
 * 通过Function0包装为callable
 */
internal class FunctionCallable<V>(val action: () -> Unit) : Callable<V> {
    override fun call(): V {
        action()
        return Unit as V
    }
}
