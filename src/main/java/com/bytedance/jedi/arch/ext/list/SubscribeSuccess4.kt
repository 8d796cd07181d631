/*
 * Forwards the receiver and the list unchanged to the listener's onSuccess callback.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeSuccess4(private val listener: ListListener<Any?, IReceiver>) : (IReceiver, List<Any?>) -> Unit {
    override fun invoke(receiver: IReceiver, it: List<Any?>) {
        listener.onSuccess(receiver, it)
    }
}
