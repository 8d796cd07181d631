/*
 * Calls the listener's onLoading with DefaultReceiver, as this callback takes no receiver.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeLoading10(private val listener: ListListener<Any?, IReceiver>) : () -> Unit {
    override fun invoke() {
        listener.onLoading(DefaultReceiver)
    }
}
