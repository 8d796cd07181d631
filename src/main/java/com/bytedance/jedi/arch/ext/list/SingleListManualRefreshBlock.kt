/*
 * Wraps a Single refresh call that yields a list and its Payload; invoking with a state returns it
 * as an Observable, keeping the Payload as given.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable
import io.reactivex.Single

private class SingleListManualRefreshBlock(
    private val refreshSingle: (IListState<Any?, Payload>) -> Single<Pair<List<Any?>, Payload>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload>> {
        return refreshSingle(state).toObservable()
    }
}
