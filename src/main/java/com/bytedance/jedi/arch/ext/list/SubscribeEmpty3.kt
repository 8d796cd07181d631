/*
 * Adapts a receiver-aware Boolean callback to DistinctBoolean input by passing along the wrapped
 * value.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeEmpty3(private val empty: (IReceiver, Boolean) -> Unit) : (IReceiver, DistinctBoolean) -> Unit {
    override fun invoke(receiver: IReceiver, it: DistinctBoolean) {
        empty(receiver, it.value)
    }
}
