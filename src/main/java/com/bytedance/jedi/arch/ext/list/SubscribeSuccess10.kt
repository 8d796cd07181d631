/*
 * Passes each list to the listener's onSuccess with DefaultReceiver, since no receiver is given.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeSuccess10(private val listener: ListListener<Any?, IReceiver>) : (List<Any?>) -> Unit {
    override fun invoke(it: List<Any?>) {
        listener.onSuccess(DefaultReceiver, it)
    }
}
