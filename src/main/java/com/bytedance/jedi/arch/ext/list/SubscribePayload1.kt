/*
 * Forwards each receiver and payload pair unchanged to the wrapped onPayload callback.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribePayload1(private val onPayload: (IReceiver, Payload) -> Unit) : (IReceiver, Payload) -> Unit {
    override fun invoke(receiver: IReceiver, it: Payload) {
        onPayload(receiver, it)
    }
}
