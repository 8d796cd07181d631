/*
 * Hands each emitted list to the owner's adapter.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal class ListSubmitListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function2<RECEIVER, List<T>, Unit> {
    override fun invoke(receiver: RECEIVER, list: List<T>) {
        // When onReceiverDispose is set, it is bound to this receiver as a no-argument callback;
        // otherwise null goes with the list.
        owner.adapter.submitList(list, owner.onReceiverDispose?.let { { it(receiver) } })
    }
}
