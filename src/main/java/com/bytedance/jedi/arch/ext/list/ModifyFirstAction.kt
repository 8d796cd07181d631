/*
 * Replaces the first item matching the predicate with new data and stores the copy. When nothing
 * matches, the index is -1 and the state is left untouched.
 */
package com.bytedance.jedi.arch.ext.list

class ModifyFirstAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val predicate: (T) -> Boolean, private val data: T) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        it.list.indexOfFirst(predicate).let { index ->
            if (index == -1) return
            val list = it.list.toMutableList().apply {
                this[index] = data
            }
            middleware.updateList(list)
        }
    }
}
