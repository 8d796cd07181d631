/*
 * Adapts a load-more block that emits plain mutable lists into one that emits each list paired
 * with a null payload, using the shared singleton mapping function.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State
import io.reactivex.Observable
import io.reactivex.functions.Function

typealias ObservableLoadMoreListResult<T> = (State) -> Observable<ListWithoutPayloadAsPair<T>>
typealias ObservableLoadMoreList<T> = (State) -> Observable<MutableList<T>>

class LoadMorePairMapper<T>(
    private val loadMoreBlock: ObservableLoadMoreList<T>
) : ObservableLoadMoreListResult<T> {
    // The cast is unchecked because the singleton is typed over List<Any>. It only builds a pair,
    // so each list passes through unchanged.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: State) =
        loadMoreBlock(state).map(LoadMoreListWithNullPayload as Function<MutableList<T>, ListWithoutPayloadAsPair<T>>)
}
