/*
 * Wraps a receiver callback in a named function class that calls it with each receiver it gets.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class ReceiverCallbackWrapper<RECEIVER: IReceiver>(
    private val callback: (RECEIVER) -> Unit
): (RECEIVER) -> Unit {
    override fun invoke(receiver: RECEIVER) {
        callback(receiver)
    }
}
