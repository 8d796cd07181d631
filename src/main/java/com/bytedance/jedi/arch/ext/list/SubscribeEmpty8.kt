/*
 * Unwraps each DistinctBoolean and passes its plain value to the empty callback.
 */
package com.bytedance.jedi.arch.ext.list

internal class SubscribeEmpty8(private val empty: (Boolean) -> Unit) : (DistinctBoolean) -> Unit {
    override fun invoke(it: DistinctBoolean) {
        empty(it.value)
    }
}
