package com.bytedance.jedi.arch.ext.list

/**
 * There is no receiver here, so DefaultReceiver is passed to the listener.
 */
internal class SubscribeError9(private val listener: ListListener) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        listener.onError(DefaultReceiver, it)
    }
}
