package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import kotlin.Pair

abstract class CommonListViewModel<T, S : IListState<T, Payload>> : ListViewModel<T, Payload, S>() {

    protected abstract fun refreshBlock(): (S) -> Observable<Pair<List<T>, Payload>>

    // Forwards the state to the given load-more block and casts its result to an Observable.
    private class ActualLoadMoreBlock(
            private val loadMoreBlock: (IListState<*, *>) -> Any?
    ) : (IListState<*, *>) -> Observable<*> {
        override fun invoke(state: IListState<*, *>): Observable<*> {
            // The cast is unchecked against the element type, so only a result that is not an
            // Observable at all fails here, with a ClassCastException.
            return loadMoreBlock(state) as Observable<*>
        }
    }

    // Forwards the state to the block returned by refreshBlock().
    private inner class ActualRefreshBlock : (S) -> Observable<Pair<List<T>, Payload>> {
        override fun invoke(state: S): Observable<Pair<List<T>, Payload>> {
            // refreshBlock() is called again on every invocation, so a subclass returning a new
            // lambda each time gets a fresh block per refresh.
            return refreshBlock()(state)
        }
    }
}
