/*
 * Lets a subclass supply refresh results as bare item lists; the inner block calls refreshCommon()
 * on each invoke and pairs every emitted list with a null Payload.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable

abstract class NonPayloadCommonListViewModel<T : Any, S : IListState<T, Payload>> :
    ListViewModel<T, Payload, S>() {
    protected abstract fun refreshCommon(): (S) -> Observable<List<T>>

    private inner class NonPayloadCommonRefreshBlock : (S) -> Observable<Pair<List<Any?>, Payload?>> {

        override fun invoke(state: S): Observable<Pair<List<Any?>, Payload?>> {
            return refreshCommon()(state).map(NonPayloadCommonRefreshMapper.instance)
        }
    }
}
