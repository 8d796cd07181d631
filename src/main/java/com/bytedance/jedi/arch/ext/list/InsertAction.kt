/*
 * Inserts one item at a given index. It copies the current list, adds the item to the copy and
 * stores the copy through updateList.
 */
package com.bytedance.jedi.arch.ext.list

class InsertAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val position: Int, private val data: T) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        // When assertions are enabled, position must be below the current size, so an empty list
        // accepts no position.
        assert(position >= 0 && position < it.list.size)
        middleware.updateList(it.list.toMutableList().apply {
            this.add(position, data)
        })
    }
}
