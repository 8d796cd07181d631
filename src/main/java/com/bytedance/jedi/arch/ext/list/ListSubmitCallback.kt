/*
 * Wraps a receiver and a callback into a no-argument function that calls the callback with that
 * receiver.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

internal class ListSubmitCallback<RECEIVER : IReceiver>(
    private val callback: (RECEIVER) -> Unit,
    private val receiver: RECEIVER
) : () -> Unit {
    override fun invoke() = callback(receiver)
}
