/*
 * Passes the given receiver straight to the listener's onLoading callback when loading starts.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeLoading4(private val listener: ListListener<Any?, IReceiver>) : (IReceiver) -> Unit {
    override fun invoke(receiver: IReceiver) {
        listener.onLoading(receiver)
    }
}
