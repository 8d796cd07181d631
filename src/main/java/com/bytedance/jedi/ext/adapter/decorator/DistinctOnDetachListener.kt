package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ext.list.DistinctBoolean

internal class DistinctOnDetachListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function2<RECEIVER, DistinctBoolean, Unit> {
    override fun invoke(receiver: RECEIVER, it: DistinctBoolean) {
        // As with attach, the decorator receives the flag unnegated, the same value passed to
        // onDetach.
        owner.decorator.updateOnDetach(it.value)
        owner.onDetach?.invoke(receiver, it.value)
    }
}
