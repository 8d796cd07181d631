/*
 * Passes a load-more loading flag to the decorator's loading-more state, then hands the receiver
 * and the flag to the owner's optional onDetach callback.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class LoadMoreStateListener<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (RECEIVER, Boolean) -> Unit {
    
    override fun invoke(receiver: RECEIVER, loading: Boolean) {
        owner.decorator.setLoadingMore(loading)
        owner.onDetach?.invoke(receiver, loading)
    }
}
