/*
 * Sends errors to the listener's onError with DefaultReceiver, since this callback has no
 * receiver.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeError9(private val listener: ListListener<Any?, IReceiver>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        listener.onError(DefaultReceiver, it)
    }
}
