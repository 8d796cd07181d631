/*
 * Handles a primary load error. It shows the decorator's empty-state error only when the
 * middleware's current list substate has no items. It then passes the receiver and the error to
 * listListener.onError, if that exists.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ext.list.ListMiddleware

private class PrimaryErrorNotifier<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>,
    private val middleware: ListMiddleware<*, T, *>
): (RECEIVER, Throwable) -> Unit {
    
    override fun invoke(receiver: RECEIVER, throwable: Throwable) {
        // A failure that arrives when items are already loaded does not trigger showEmptyError.
        owner.subscriber.withSubstate(middleware) { sub ->
            if (sub.list.isEmpty()) owner.decorator.showEmptyError()
        }
        
        owner.listListener?.onError?.invoke(receiver, throwable)
    }
}
