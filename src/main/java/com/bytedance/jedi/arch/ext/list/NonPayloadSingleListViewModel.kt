/*
 * Lets a subclass supply refresh results as a Single of bare item lists; the inner block fetches
 * refreshSingle() on each invoke and converts its result to the paired form.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

abstract class NonPayloadSingleListViewModel<T : Any, S : IListState<T, Payload>> :
    ListViewModel<T, Payload, S>() {
    protected abstract fun refreshSingle(): (S) -> Single<List<T>>

    private inner class NonPayloadSingleRefreshBlock : (S) -> Observable<Pair<List<Any?>, Payload?>> {

        override fun invoke(state: S): Observable<Pair<List<Any?>, Payload?>> {
            // toObservable makes the Single emit its one list or its error; map then pairs that
            // list with a null Payload.
            return refreshSingle()(state).toObservable().map(NonPayloadSingleRefreshMapper.instance)
        }
    }
}
