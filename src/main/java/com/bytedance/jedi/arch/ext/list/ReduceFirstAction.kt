/*
 * Applies the reducer to the first item matching the predicate and stores the copy. If no item
 * matches, the action returns before updateList, so no state change is issued.
 */
package com.bytedance.jedi.arch.ext.list

class ReduceFirstAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val predicate: (T) -> Boolean, private val reducer: (T) -> T) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        it.list.indexOfFirst(predicate).let { index ->
            if (index == -1) return
            val list = it.list.toMutableList().apply {
                this[index] = reducer(this[index])
            }
            middleware.updateList(list)
        }
    }
}
