/*
 * Lets a Single-based load-more block stand where an Observable-based one is expected.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State

class SingleLoadMoreToObservable<T>(
    private val loadMore: SingleLoadMoreList<T>
) : ObservableLoadMoreList<T> {
    override fun invoke(state: State) = loadMore(state).toObservable()
}
