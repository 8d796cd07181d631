/*
 * Removes only the first item matching the predicate. With no match, the index is -1 and the
 * method returns before touching state.
 */
package com.bytedance.jedi.arch.ext.list

class RemoveFirstAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val predicate: (T) -> Boolean) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        it.list.indexOfFirst(predicate).let { index ->
            if (index == -1) {
                return
            }
            middleware.updateList(it.list.toMutableList().apply {
                this.removeAt(index)
            })
        }
    }
}
