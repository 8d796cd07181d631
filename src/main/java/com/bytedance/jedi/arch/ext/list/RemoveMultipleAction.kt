/*
 * Removes up to count items starting at position from a copy of the list, then stores the copy.
 */
package com.bytedance.jedi.arch.ext.list

class RemoveMultipleAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val count: Int, private val position: Int) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        assert(count > 0 && position >= 0 && position < it.list.size)
        middleware.updateList(it.list.toMutableList().apply {
            var removed = 1
            // Stops at the end of the list: with count 5 at position 3 of five items, only two
            // items are removed.
            while (position < this.size && removed <= count) {
                this.removeAt(position)
                removed++
            }
        })
    }
}
