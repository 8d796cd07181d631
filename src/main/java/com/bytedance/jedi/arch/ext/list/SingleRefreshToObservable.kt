/*
 * Lets a Single-based refresh block stand where an Observable-based one is expected, by converting
 * its result with toObservable.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State

class SingleRefreshToObservable<T>(
    private val actualRefresh: SingleRefreshList<T>
) : ObservableRefreshList<T> {
    override operator fun invoke(state: State) =
        actualRefresh(state).toObservable()
}
