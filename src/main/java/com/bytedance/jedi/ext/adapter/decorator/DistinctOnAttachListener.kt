/*
 * Passes each deduplicated attach flag first to the owner's decorator, then to its optional
 * onAttach callback.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ext.list.DistinctBoolean

internal class DistinctOnAttachListener<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function2<RECEIVER, DistinctBoolean, Unit> {
    override fun invoke(receiver: RECEIVER, it: DistinctBoolean) {
        // The decorator and onAttach both receive the raw value.
        owner.decorator.updateOnAttach(it.value)
        // When onAttach is null, only the decorator is updated.
        owner.onAttach?.invoke(receiver, it.value)
    }
}
