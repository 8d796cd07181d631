/*
 * Passes a load-more loading event only to secondaryListListener.onLoading, leaving the decorator
 * untouched. It does nothing when that listener or its callback is null.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class SecondaryLoadingNotifier<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (RECEIVER) -> Unit {

    override fun invoke(receiver: RECEIVER) {
        owner.secondaryListListener?.onLoading?.invoke(receiver)
    }
}
