/*
 * Converts a Single-based load-more call into an Observable: for a state, the single list result
 * or its error flows on, with the list paired with null.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

private class NonPayloadSingleLoadMoreResultBlock(
        private val loadMore: (IListState<Any?, Payload>) -> Single<List<Any?>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload?>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload?>> {
        return loadMore(state).toObservable().map(NonPayloadSingleLoadMoreResultMapper.instance)
    }
}
