/*
 * Writes each (position, data) pair into one copy of the list and stores it once. A later pair for
 * the same position overwrites an earlier one.
 */
package com.bytedance.jedi.arch.ext.list

class ModifyMultipleAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val pairs: List<Pair<Int, T>>) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        middleware.updateList(it.list.toMutableList().apply {
            for ((position, data) in pairs) {
                assert(position >= 0 && position < it.list.size)
                this[position] = data
            }
        })
    }
}
