/*
 * Forwards a successful main-list load and its items to the owner's optional listListener
 * onSuccess, without touching the decorator.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal class ListSuccessListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function2<RECEIVER, List<T>, Unit> {
    override fun invoke(receiver: RECEIVER, it: List<T>) {
        owner.listListener?.onSuccess?.invoke(receiver, it)
    }
}
