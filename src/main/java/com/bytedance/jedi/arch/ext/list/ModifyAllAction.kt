/*
 * Maps every item with its index through the mapper and stores the result, even an empty or
 * unchanged list.
 */
package com.bytedance.jedi.arch.ext.list

class ModifyAllAction<T, P : Payload>(private val middleware: ListMiddleware<*, T, P>, private val mapper: (Int, T) -> T) : (ListState<T, P>) -> Unit {
    override fun invoke(it: ListState<T, P>) {
        it.list.mapIndexed(mapper).also { it ->
            middleware.updateList(it)
        }
    }
}
