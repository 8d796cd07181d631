/*
 * Inserts a whole list at one index. It copies the current list, adds the items and stores the
 * copy; position must be below the current size.
 */
package com.bytedance.jedi.arch.ext.list

class InsertAllAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val position: Int, private val data: List<T>) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        assert(position >= 0 && position < it.list.size)
        middleware.updateList(it.list.toMutableList().apply {
            this.addAll(position, data)
        })
    }
}
