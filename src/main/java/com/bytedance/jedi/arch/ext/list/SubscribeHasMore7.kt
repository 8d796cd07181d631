/*
 * Unwraps each DistinctBoolean and hands its value to the hasMore callback.
 */
package com.bytedance.jedi.arch.ext.list

internal class SubscribeHasMore7(private val hasMore: (Boolean) -> Unit) : (DistinctBoolean) -> Unit {
    override fun invoke(it: DistinctBoolean) {
        hasMore(it.value)
    }
}
