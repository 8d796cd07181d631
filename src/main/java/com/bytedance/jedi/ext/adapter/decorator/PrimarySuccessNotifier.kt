/*
 * Passes a primary load's receiver and result list to listListener.onSuccess without changing the
 * decorator. It does nothing when the listener or its callback is null.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class PrimarySuccessNotifier<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (RECEIVER, List<T>) -> Unit {
    
    override fun invoke(receiver: RECEIVER, list: List<T>) {
        owner.listListener?.onSuccess?.invoke(receiver, list)
    }
}
