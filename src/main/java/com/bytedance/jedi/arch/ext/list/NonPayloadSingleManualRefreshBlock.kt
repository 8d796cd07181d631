/*
 * Wraps a Single-returning refresh call and, per invoke, exposes its single result as an
 * Observable of (list, null), letting any error pass through.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

private class NonPayloadSingleManualRefreshBlock(
    private val refreshSingle: (IListState<Any?, Payload>) -> Single<List<Any?>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload?>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload?>> {
        return refreshSingle(state).toObservable().map(NonPayloadSingleManualRefreshMapper.instance)
    }
}
