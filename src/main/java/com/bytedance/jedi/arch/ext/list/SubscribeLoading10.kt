package com.bytedance.jedi.arch.ext.list

/**
 * There is no receiver here, so DefaultReceiver is passed to the listener.
 */
internal class SubscribeLoading10(private val listener: ListListener) : () -> Unit {
    override fun invoke() {
        listener.onLoading(DefaultReceiver)
    }
}
