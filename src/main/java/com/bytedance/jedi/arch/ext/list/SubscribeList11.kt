/*
 * Passes each emitted list unchanged to the wrapped data callback.
 */
package com.bytedance.jedi.arch.ext.list

internal class SubscribeList11(private val data: (List<Any?>) -> Unit) : (List<Any?>) -> Unit {
    override fun invoke(it: List<Any?>) {
        data(it)
    }
}
