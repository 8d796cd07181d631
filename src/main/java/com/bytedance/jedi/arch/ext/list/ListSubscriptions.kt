/*
 * Exposes the fields of an IListState's substate as extension properties and connects UI callbacks
 * to them. doListSubscribe forwards everything to a private binder. For each non-null listener,
 * the binder registers one subscription on the list view model. It uses selectSubscribe for the
 * payload, hasMore, isEmpty and the list itself, and asyncSubscribe for the refresh and load-more
 * results. Subscriptions are registered in a fixed order, and the list subscription hands each
 * selected list to the adapter's submitList.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.Async
import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ISubscriber

/**
 * Each accessor reads through substate, so member references such as IListState::list can serve as
 * selectors in the subscriptions below.
 */
val <T, P : Payload> IListState<T, P>.list: List<T>
    get() = this.substate.list

val <T, P : Payload> IListState<T, P>.refresh: Async<List<T>>
    get() = this.substate.refresh

val <T, P : Payload> IListState<T, P>.loadMore: Async<List<T>>
    get() = this.substate.loadMore

val <T, P : Payload> IListState<T, P>.isEmpty: DistinctBoolean
    get() = this.substate.isEmpty

val <T, P : Payload> IListState<T, P>.hasMore: DistinctBoolean
    get() = this.substate.hasMore

val <T, P : Payload> IListState<T, P>.payload: P
    get() = this.substate.payload

/**
 * Subscribes the given adapter, listeners and callbacks to the list state of [listViewModel].
 */
fun <RECEIVER : IReceiver, T, P : Payload> ISubscriber<out RECEIVER>.doListSubscribe(
    listViewModel: ListViewModel<T, P, IListState<T, P>>,
    adapter: DiffableAdapter<T>?,
    refreshListener: ListListener<T, RECEIVER>?,
    loadMoreListener: ListListener<T, RECEIVER>?,
    hasMore: ((RECEIVER, Boolean) -> Unit)?,
    empty: ((RECEIVER, Boolean) -> Unit)?,
    commitListener: ((RECEIVER) -> Unit)?,
    payloadListener: ((RECEIVER, P) -> Unit)?
) {
    bindListSubscriptions(
        listViewModel,
        adapter,
        refreshListener,
        loadMoreListener,
        hasMore,
        empty,
        commitListener,
        payloadListener
    )
}

private fun <RECEIVER : IReceiver, T, P : Payload> ISubscriber<out RECEIVER>.bindListSubscriptions(
    listViewModel: ListViewModel<T, P, IListState<T, P>>,
    adapter: DiffableAdapter<T>?,
    refreshListener: ListListener<T, RECEIVER>?,
    loadMoreListener: ListListener<T, RECEIVER>?,
    hasMore: ((RECEIVER, Boolean) -> Unit)?,
    empty: ((RECEIVER, Boolean) -> Unit)?,
    commitListener: ((RECEIVER) -> Unit)?,
    payloadListener: ((RECEIVER, P) -> Unit)?
) {
    // A null listener is skipped, so only the parts of the state that have a listener get a
    // subscription; the rest are never observed here.
    payloadListener?.let {
        listViewModel.selectSubscribe(
            IListState<T, P>::payload
        ) { payload -> it(this, payload) }
    }
    // The DistinctBoolean is unwrapped to its value before it reaches the callback; the empty
    // subscription below does the same.
    hasMore?.let {
        listViewModel.selectSubscribe(
            IListState<T, P>::hasMore
        ) { hasMore -> it(this, hasMore.value) }
    }
    empty?.let {
        listViewModel.selectSubscribe(
            IListState<T, P>::isEmpty
        ) { empty -> it(this, empty.value) }
    }
    // The three async outcomes map one-to-one onto the listener's onSuccess, onLoading and
    // onError, with this passed as the receiver argument.
    refreshListener?.let {
        listViewModel.asyncSubscribe(
            IListState<T, P>::refresh,
            success = { items -> it.onSuccess(this, items) },
            loading = { it.onLoading(this) },
            fail = { err -> it.onError(this, err) }
        )
    }
    loadMoreListener?.let {
        listViewModel.asyncSubscribe(
            IListState<T, P>::loadMore,
            success = { items -> it.onSuccess(this, items) },
            loading = { it.onLoading(this) },
            fail = { err -> it.onError(this, err) }
        )
    }
    // The commitListener only takes effect when an adapter is given. It is wrapped, together with
    // the receiver, into a no-argument callback for submitList. When it is absent, null is passed
    // instead.
    adapter?.let {
        listViewModel.selectSubscribe(
            IListState<T, P>::list
        ) { list ->
            it.submitList(
                list,
                if (commitListener == null) null else ListSubmitCallback(commitListener, this)
            )
        }
    }
}
