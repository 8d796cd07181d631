/*
 * Handles a load-more failure: the decorator is set to its load-more error state first, and then
 * the optional secondary listener's onError receives the throwable.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal class SecondaryErrorListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function2<RECEIVER, Throwable, Unit> {
    override fun invoke(receiver: RECEIVER, it: Throwable) {
        owner.decorator.onLoadMoreError()
        owner.secondaryListListener?.onError?.invoke(receiver, it)
    }
}
