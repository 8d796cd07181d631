/*
 * Adapts a receiver-aware Boolean callback to DistinctBoolean input by unwrapping the hasMore
 * value.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class SubscribeHasMore2(private val hasMore: (IReceiver, Boolean) -> Unit) : (IReceiver, DistinctBoolean) -> Unit {
    override fun invoke(receiver: IReceiver, it: DistinctBoolean) {
        hasMore(receiver, it.value)
    }
}
