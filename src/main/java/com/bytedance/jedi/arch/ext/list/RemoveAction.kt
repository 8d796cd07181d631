/*
 * Removes the item at an asserted in-range index from a copy of the list and stores the result.
 */
package com.bytedance.jedi.arch.ext.list

class RemoveAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val position: Int) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        assert(position >= 0 && position < it.list.size)
        middleware.updateList(it.list.toMutableList().apply {
            this.removeAt(position)
        })
    }
}
