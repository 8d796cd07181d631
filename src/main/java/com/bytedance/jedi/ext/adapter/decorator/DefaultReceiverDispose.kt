/*
 * Function object taking a receiver; invoking it has no effect.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal object DefaultReceiverDispose: (IReceiver) -> Unit {
    override fun invoke(receiver: IReceiver) {
    }
}
