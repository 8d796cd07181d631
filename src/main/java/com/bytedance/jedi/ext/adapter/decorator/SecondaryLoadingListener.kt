/*
 * Forwards a load-more loading event to the owner's optional secondaryListListener onLoading; the
 * decorator itself is not told.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal class SecondaryLoadingListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function1<RECEIVER, Unit> {
    override fun invoke(receiver: RECEIVER) {
        owner.secondaryListListener?.onLoading?.invoke(receiver)
    }
}
