/*
 * Binds a receiver to a callback so the callback can later be invoked with no arguments.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeSubmitFinish(private val callback: ((IReceiver) -> Unit), private val receiver: IReceiver) : () -> Unit {
    override fun invoke() {
        callback(receiver)
    }

}
