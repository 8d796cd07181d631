/*
 * Passes the receiver and the error unchanged to the listener's onError callback.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeError4(private val listener: ListListener<Any?, IReceiver>) : (IReceiver, Throwable) -> Unit {
    override fun invoke(receiver: IReceiver, it: Throwable) {
        listener.onError(receiver, it)
    }
}
