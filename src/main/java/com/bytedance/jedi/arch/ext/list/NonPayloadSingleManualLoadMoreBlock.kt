/*
 * Wraps a Single-returning load-more call; invoking it with a state turns the Single into an
 * Observable and maps its one list to (list, null).
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

private class NonPayloadSingleManualLoadMoreBlock(
    private val loadMoreSingle: (IListState<Any?, Payload>) -> Single<List<Any?>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload?>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload?>> {
        return loadMoreSingle(state).toObservable().map(NonPayloadSingleManualLoadMoreMapper.instance)
    }
}
