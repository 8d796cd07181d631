/*
 * Forwards a main-list loading event to the owner's optional listListener onLoading; if either is
 * null, nothing happens.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal class ListLoadingListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function1<RECEIVER, Unit> {
    override fun invoke(receiver: RECEIVER) {
        owner.listListener?.onLoading?.invoke(receiver)
    }
}
