/*
 * Passes a primary loading event straight to listListener.onLoading. It does nothing when the
 * listener or its callback is null.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class PrimaryLoadingNotifier<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (RECEIVER) -> Unit {
    
    override fun invoke(receiver: RECEIVER) {
        owner.listListener?.onLoading?.invoke(receiver)
    }
}
