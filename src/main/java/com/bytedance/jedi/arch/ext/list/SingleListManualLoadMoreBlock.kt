/*
 * Wraps a Single-returning load-more call whose result already holds a Payload, and converts it to
 * an Observable that emits that one pair or the error.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

private class SingleListManualLoadMoreBlock(
    private val loadMoreSingle: (IListState<Any?, Payload>) -> Single<Pair<List<Any?>, Payload>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload>> {
        return loadMoreSingle(state).toObservable()
    }
}
