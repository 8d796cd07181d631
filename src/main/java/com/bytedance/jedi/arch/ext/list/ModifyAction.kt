/*
 * Replaces the item at a given index with new data. It works on a copy of the list and stores the
 * copy via updateList; the index is checked by assertion.
 */
package com.bytedance.jedi.arch.ext.list

class ModifyAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val position: Int, private val data: T) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        assert(position >= 0 && position < it.list.size)
        middleware.updateList(it.list.toMutableList().apply {
            this[position] = data
        })
    }
}
