/*
 * Lets a subclass supply refresh results as a Single of list and Payload; the inner block calls
 * refreshSingle() per invoke and only converts the Single to an Observable.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

abstract class SingleListViewModel<T : Any, S : IListState<T, Payload>> :
    ListViewModel<T, Payload, S>() {
    protected abstract fun refreshSingle(): (S) -> Single<Pair<List<T>, Payload>>

    private inner class SingleListRefreshBlock : (S) -> Observable<Pair<List<T>, Payload>> {

        override fun invoke(state: S): Observable<Pair<List<T>, Payload>> {
            return refreshSingle()(state).toObservable()
        }
    }
}
