/*
 * Forwards each Throwable unchanged to the wrapped failure callback.
 */
package com.bytedance.ies.bullet.lynx

internal class ErrorCallbackAdapter(
        private val onFailed: (Throwable) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = onFailed(it)
}
