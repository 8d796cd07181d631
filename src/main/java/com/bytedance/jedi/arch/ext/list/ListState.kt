/*
 * Holds list items, refresh and load-more request status, payload and an empty flag.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.Async
import com.bytedance.jedi.arch.State
import com.bytedance.jedi.arch.Uninitialized

data class ListState<T, P : Payload>(
    val payload: P,
    val list: List<T?> = emptyList(),
    val refresh: Async<List<T?>> = Uninitialized.instance as Async<List<T?>>,
    val loadMore: Async<List<T?>> = Uninitialized.instance as Async<List<T?>>,
    val isEmpty: DistinctBoolean = DistinctBoolean(false)
) : State {
    /**
     * Read from payload on each access, so it stays out of data-class equality and copy.
     */
    val hasMore: DistinctBoolean
        get() = payload.hasMore
}
