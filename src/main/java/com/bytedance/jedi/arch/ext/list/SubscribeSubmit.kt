/*
 * Hands each emitted list to the adapter's submitList. If a finish callback was given, it is bound
 * to the current receiver through SubscribeSubmitFinish; otherwise null is passed.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ISubscriber

internal class SubscribeSubmit(private val realAdapter: DiffableAdapter, private val middleware: ListMiddleware<*, *, *>, private val subscriber: ISubscriber, private val uniqueOnly: Boolean, private val force: Boolean, private val onSubmitFinish: ((IReceiver) -> Unit)?) : (IReceiver, List<Any?>) -> Unit {
    override fun invoke(receiver: IReceiver, list: List<Any?>) {
        realAdapter.submitList(list, onSubmitFinish?.let { SubscribeSubmitFinish(it, receiver) })
    }
}
