package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

/**
 * Function object taking a receiver; invoking it has no effect.
 */
internal object NoopReceiverAction: (IReceiver) -> Unit {
    override fun invoke(receiver: IReceiver) {
    }
}
