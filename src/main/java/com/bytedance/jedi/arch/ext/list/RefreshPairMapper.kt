/*
 * Adapts an Observable-based refresh block so that each emitted list is paired with a null
 * payload, through an unchecked cast of the singleton.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State
import io.reactivex.functions.Function

class RefreshPairMapper<T>(
    private val actualRefresh: ObservableRefreshList<T>
) : ObservableRefreshListResult<T> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(state: State) =
        actualRefresh(state).map(ListWithNullPayload as Function<MutableList<T>, ListWithoutPayloadAsPair<T>>)
}
