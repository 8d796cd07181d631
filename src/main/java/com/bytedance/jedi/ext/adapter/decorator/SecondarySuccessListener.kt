/*
 * Handles a load-more success: the decorator gets onLoadMoreSuccess before the optional secondary
 * listener's onSuccess receives the loaded items.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal class SecondarySuccessListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function2<RECEIVER, List<T>, Unit> {

    override fun invoke(receiver: RECEIVER, it: List<T>) {
        owner.decorator.onLoadMoreSuccess()
        owner.secondaryListListener?.onSuccess?.invoke(receiver, it)
    }
}
