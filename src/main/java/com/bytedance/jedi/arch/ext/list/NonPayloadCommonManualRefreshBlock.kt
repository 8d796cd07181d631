/*
 * Wraps a refresh call returning plain lists and, when invoked with a state, maps every emission
 * to (list, null) via the manual refresh mapper; errors pass through unchanged.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable

private class NonPayloadCommonManualRefreshBlock(
    private val refreshCall: (IListState<Any?, Payload>) -> Observable<List<Any?>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload?>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload?>> {
        return refreshCall(state).map(NonPayloadCommonManualRefreshMapper.instance)
    }
}
