/*
 * Runs after a load-more succeeds. It notifies the decorator first, then passes the receiver and
 * the loaded list to secondaryListListener.onSuccess, if that exists.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

private class SecondarySuccessNotifier<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (RECEIVER, List<T>) -> Unit {

    override fun invoke(receiver: RECEIVER, list: List<T>) {
        owner.decorator.onLoadMoreSuccess()
        owner.secondaryListListener?.onSuccess?.invoke(receiver, list)
    }
}
