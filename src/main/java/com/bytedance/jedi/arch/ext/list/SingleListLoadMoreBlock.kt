/*
 * Adapts a load-more call that already returns a list with its Payload as a Single; invoke hands
 * back that Single as an Observable, with no mapping.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

private class SingleListLoadMoreBlock(
        private val loadMore: (IListState<Any?, Payload>) -> Single<Pair<List<Any?>, Payload>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload>> {
        return loadMore(state).toObservable()
    }
}
