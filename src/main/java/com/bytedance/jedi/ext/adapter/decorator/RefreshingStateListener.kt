/*
 * Turns load-more off on the decorator while a refresh runs and back on when it ends. It then
 * passes the receiver and the flag to the optional onAttach.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class RefreshingStateListener<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (RECEIVER, Boolean) -> Unit {
    
    override fun invoke(receiver: RECEIVER, refreshing: Boolean) {
        owner.decorator.setLoadMoreEnabled(refreshing.not())
        owner.onAttach?.invoke(receiver, refreshing)
    }
}
