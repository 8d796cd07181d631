/*
 * Replaces the item at position with the reducer applied to its current value. It works on a copy
 * that is stored via updateList.
 */
package com.bytedance.jedi.arch.ext.list

class ReduceAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val position: Int, private val reducer: (T) -> T) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        assert(position >= 0 && position < it.list.size)
        middleware.updateList(it.list.toMutableList().apply {
            this[position] = reducer(this[position])
        })
    }
}
