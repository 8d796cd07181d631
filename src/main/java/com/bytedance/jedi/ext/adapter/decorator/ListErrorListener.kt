/*
 * Handles a failed main-list load: the decorator shows its empty-error state only when the current
 * list has no items, and then the optional list listener's onError is called.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ext.list.ListViewModel

internal class ListErrorListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>,
    private val viewModel: ListViewModel<*, *, *>
) : Function2<RECEIVER, Throwable, Unit> {
    override fun invoke(receiver: RECEIVER, it: Throwable) {
        owner.subscriber.withState(viewModel) {
            // With items present, onEmptyError is skipped but the listener below still runs.
            if (it.substate.list.isEmpty()) {
                owner.decorator.onEmptyError()
            }
        }

        owner.listListener?.onError?.invoke(receiver, it)
    }
}
