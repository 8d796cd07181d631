/*
 * Stores the list without every item matching the predicate; updateList runs even when nothing
 * matches.
 */
package com.bytedance.jedi.arch.ext.list

class RemoveAllAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val predicate: (T) -> Boolean) : (ListState<T, P>) -> Unit {
    override fun invoke(state: ListState<T, P>) {
        middleware.updateList(state.list.filterNot(predicate))
    }
}
