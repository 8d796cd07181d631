/*
 * Adapts a load-more call that yields plain lists to the paired form: for a given state, each
 * emitted list becomes (list, null) through the manual load-more mapper.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable

private class NonPayloadCommonManualLoadMoreBlock(
    private val loadMoreCall: (IListState<Any?, Payload>) -> Observable<List<Any?>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload?>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload?>> {
        return loadMoreCall(state).map(NonPayloadCommonManualLoadMoreMapper.instance)
    }
}
