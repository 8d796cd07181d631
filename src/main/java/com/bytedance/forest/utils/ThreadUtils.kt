/*
 * Runs background work on an unbounded cached thread pool, and offers a wrapper that turns a
 * thrown failure into null.
 */
package com.bytedance.forest.utils

import java.util.concurrent.Executors

/** Forest's background work. */
object ThreadUtils {
    enum class Priority { HIGH, NORMAL }

    private val executor = Executors.newCachedThreadPool()

    fun execute(block: () -> Unit) {
        executor.execute(block)
    }
}

/** Runs the block; a throwable goes to onError and the answer is null. */
inline fun <T> runCatchingC(onError: (Throwable) -> Unit, block: () -> T): T? =
    try {
        block()
    } catch (t: Throwable) {
        // Catches every Throwable, errors included; a null result can also mean that block itself
        // returned null.
        onError(t)
        null
    }
