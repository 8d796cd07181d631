/*
 * Adapts a Single-based load-more block to the Observable pair shape. The Single becomes an
 * Observable of at most one list, which is then paired with a null payload.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * The load-more block as a state-to-Single function.
 */
typealias SingleLoadMoreList<T> = (State) -> Single<MutableList<T>>

class SingleLoadMorePairMapper<T>(
    private val loadMoreBlock: SingleLoadMoreList<T>
) : ObservableLoadMoreListResult<T> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: State) =
        loadMoreBlock(state).toObservable().map(SingleLoadMoreListWithNullPayload as Function<MutableList<T>, ListWithoutPayloadAsPair<T>>)
}
