/*
 * Passes each Throwable straight to the wrapped callback and adds no behavior.
 */
package com.bytedance.ies.bullet.lynx

internal class FailureCallbackAdapter(
        private val onFailed: (Throwable) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = onFailed.invoke(it)
}
