/*
 * Adapts a Single-based refresh block to the Observable pair shape. It converts the Single to an
 * Observable, then pairs its one list with a null payload.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State
import io.reactivex.functions.Function

class SingleRefreshPairMapper<T>(
    private val actualRefresh: SingleRefreshList<T>
) : ObservableRefreshListResult<T> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(state: State) =
        actualRefresh(state).toObservable().map(SingleRefreshListWithNullPayload as Function<MutableList<T>, ListWithoutPayloadAsPair<T>>)
}
