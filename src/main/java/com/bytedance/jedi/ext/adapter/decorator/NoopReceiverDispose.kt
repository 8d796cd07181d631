package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

/**
 * Takes a receiver and returns at once without touching it.
 */
internal object NoopReceiverDispose: (IReceiver) -> Unit {
    override fun invoke(receiver: IReceiver) {
    }
}
