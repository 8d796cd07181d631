/*
 * Holds a load-more function producing plain lists and, per invoke, passes the state to it and
 * maps each result to (list, null) using the common load-more mapper.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.Observable

private class NonPayloadCommonMappedLoadMoreBlock(
        private val loadMoreBlock: (IListState<Any?, Payload>) -> Observable<List<Any?>>
) : (IListState<Any?, Payload>) -> Observable<Pair<List<Any?>, Payload?>> {

    override fun invoke(state: IListState<Any?, Payload>): Observable<Pair<List<Any?>, Payload?>> {
        return loadMoreBlock(state).map(NonPayloadCommonLoadMoreMapper.instance)
    }
}
