/*
 * Handles a load-more failure. It first puts the decorator into its load-more error state, then
 * passes the receiver and the error to secondaryListListener.onError, if that is set.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class SecondaryErrorNotifier<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (RECEIVER, Throwable) -> Unit {

    override fun invoke(receiver: RECEIVER, throwable: Throwable) {
        owner.decorator.onLoadMoreError()
        owner.secondaryListListener?.onError?.invoke(receiver, throwable)
    }
}
