/*
 * Holds a paged list in the view model's state and changes it in three ways: refresh, load-more
 * and local edits. Refresh and load-more run a state-bound Observable through execute, merge its
 * items into the stored list with a strategy, and record Loading, Success or Fail in their own
 * fields. Local edits go through updateListInternal, which recomputes isEmpty each time. A
 * prefetcher is created lazily on the first tryPrefetch and triggers loadMore; load-more results
 * reach it only after it exists.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.Fail
import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ISubscriber
import com.bytedance.jedi.arch.JediViewModel
import com.bytedance.jedi.arch.Loading
import com.bytedance.jedi.arch.Success
import com.bytedance.jedi.arch.ext.list.differ.JediListPrefetcher
import com.bytedance.jedi.arch.ext.list.differ.PrefetchingFetcher
import io.reactivex.Observable

abstract class ListViewModel<T, P : Payload, S : IListState<T, P>> : JediViewModel<S>(), JediListPrefetcher.Fetcher {

    /**
     * Required source for refresh, evaluated with the current state as receiver; it emits the
     * fetched items paired with a payload.
     */
    @Suppress("PropertyName")
    protected abstract val actualRefresh: S.() -> Observable<Pair<List<T>, P>>

    /**
     * When left null, loadMore does nothing.
     */
    protected open val actualLoadMore: (S.() -> Observable<Pair<List<T>, P>>)? = null

    /**
     * Combines the stored list (old) with freshly fetched items (new) into the list that is
     * stored.
     */
    protected open val refreshStrategy: (old: List<T>, new: List<T>) -> List<T> = defaultRefreshStrategy()

    protected open val loadMoreStrategy: (old: List<T>, new: List<T>) -> List<T> = defaultLoadMoreStrategy()

    /**
     * Searches the list in a state snapshot and replaces only the first match; with no match the
     * state is left untouched.
     */
    fun modifyFirst(predicate: T.() -> Boolean, data: T) = withState { state ->
        val newPosition = state.substate.list.indexOfFirst { it.predicate() }
        if (newPosition == -1) return@withState
        updateList(state.substate.list.toMutableList().apply { set(newPosition, data) })
    }

    fun modifyFirst(predicate: T.() -> Boolean, reducer: T.() -> T) = withState { state ->
        val newPosition = state.substate.list.indexOfFirst { it.predicate() }
        if (newPosition == -1) return@withState
        updateList(state.substate.list.toMutableList().apply { set(newPosition, get(newPosition).reducer()) })
    }

    fun removeFirst(predicate: T.() -> Boolean) = withState { state ->
        val position = state.substate.list.indexOfFirst { it.predicate() }
        if (position == -1) return@withState
        updateList(state.substate.list.toMutableList().apply { removeAt(position) })
    }

    /**
     * The reducer runs on the list held when setState applies, so queued edits build on one
     * another rather than on a stale snapshot.
     */
    private fun updateListInternal(reducer: List<T>.() -> List<T>) = setState {
        val newList = substate.list.reducer()
        newSubstate(substate.copy(
                list = newList,
                isEmpty = createEmpty(substate, newList)
        )) as S
    }

    // Reuses the existing flag if the emptiness did not change.
    internal fun createEmpty(state: ListState<T, P>, list: List<T>): DistinctBoolean {
        // Example: the flag holds false and the new list has 3 items, so the same object is
        // returned; an empty list instead yields a new DistinctBoolean(true).
        val newEmptyState = list.isEmpty()
        return if (newEmptyState == state.isEmpty.value) state.isEmpty else DistinctBoolean(newEmptyState)
    }

    /**
     * Passes every callback, together with this view model, to ListSubscriptions.subscribe; any of
     * them may be omitted.
     */
    fun <RECEIVER : IReceiver> listSubscribe(subscriber: ISubscriber<RECEIVER>,
                                             adapter: DiffableAdapter<T>? = null,
                                             listener: ListListener<T, RECEIVER>? = null,
                                             secondListener: ListListener<T, RECEIVER>? = null,
                                             onRefreshingChanged: (RECEIVER.(Boolean) -> Unit)? = null,
                                             onLoadMoreChanged: (RECEIVER.(Boolean) -> Unit)? = null,
                                             onRefresh: (RECEIVER.() -> Unit)? = null,
                                             onPayload: (RECEIVER.(P) -> Unit)? = null) =
            ListSubscriptions.subscribe(subscriber, this, adapter, listener, secondListener,
                    onRefreshingChanged, onLoadMoreChanged, onRefresh, onPayload)

    fun refresh() = manualRefresh(refreshStrategy, actualRefresh)

    protected fun manualRefresh(refreshStrategy: (old: List<T>, new: List<T>) -> List<T> = this.refreshStrategy,
                                refreshCall: S.() -> Observable<Pair<List<T>, P>>) = withState {
        // A refresh already in flight makes this call a no-op, so two refreshes never overlap.
        if (it.substate.refresh is Loading) return@withState
        // The reducer runs for each async state; a value from invoke() means success, otherwise a
        // Fail stores its error and any other state is stored as Loading.
        execute(refreshCall(it)) { refresh ->
            refresh.invoke()?.let { (list, payload) ->
                val newList = refreshStrategy(substate.list, list)
                val emptyState = createEmpty(substate, newList)
                (payload?.let {
                    newSubstate(
                            substate.copy(
                                    payload = it,
                                    list = newList,
                                    refresh = Success(list),
                                    isEmpty = emptyState
                            )
                    )
                } ?: newSubstate(
                        substate.copy(
                                list = newList,
                                refresh = Success(list),
                                isEmpty = emptyState
                        )
                )) as S
            } ?: when (refresh) {
                is Fail -> newSubstate(substate.copy(refresh = Fail(refresh.error)))
                else -> newSubstate(substate.copy(refresh = Loading()))
            } as S
        }
    }

    fun loadMore() {
        actualLoadMore?.let { manualLoadMore(loadMoreStrategy, it) }
    }

    protected fun manualLoadMore(loadMoreStrategy: (old: List<T>, new: List<T>) -> List<T> = this.loadMoreStrategy, loadMoreCall: S.() -> Observable<Pair<List<T>, P>>) = withState {
        val listState = it.substate
        // No request starts when the state says there is nothing more or a load-more is still
        // running.
        if (!listState.hasMore.value || listState.loadMore is Loading) return@withState
        execute(loadMoreCall(it)) { loadMore ->
            loadMore.invoke()?.let { (newItems, payload) ->
                doOnLoadNextResult(newItems.size, null)

                val newList = loadMoreStrategy(substate.list, newItems)
                val emptyState = createEmpty(substate, newList)
                (payload?.let {
                    newSubstate(
                            substate.copy(
                                    payload = it,
                                    list = newList,
                                    loadMore = Success(newItems),
                                    isEmpty = emptyState
                            )
                    )
                } ?: newSubstate(
                        substate.copy(
                                list = newList,
                                loadMore = Success(newItems),
                                isEmpty = emptyState
                        )
                )) as S
            } ?: when (loadMore) {
                is Fail -> {
                    // On failure the prefetcher is given 0 and the error before Fail is stored.
                    doOnLoadNextResult(0, loadMore.error)
                    newSubstate(substate.copy(loadMore = Fail(loadMore.error)))
                }
                else -> newSubstate(substate.copy(loadMore = Loading()))
            } as S
        }
    }

    /**
     * Created on the first tryPrefetch call; until then doOnLoadNextResult skips it.
     */
    private val prefetcher = lazy {
        object : PrefetchingFetcher() {
            override fun withItemCount(itemCountSupplier: (Int) -> Unit) {
                this@ListViewModel.withState { state ->
                    if (!state.substate.hasMore.value)
                        return@withState

                    itemCountSupplier(state.substate.list.size)
                }
            }

            override fun loadMore() {
                this@ListViewModel.loadMore()
            }
        }
    }

    final override fun tryPrefetch(position: Int) = prefetcher.value.tryPrefetch(position)

    internal fun doOnLoadNextResult(previousSize: Int, error: Throwable?) {
        // Checking isInitialized keeps a result report from creating the prefetcher as a side
        // effect.
        if (prefetcher.isInitialized()) {
            prefetcher.value.onLoadNextResult(previousSize, error)
        }
    }

    fun modify(position: Int, data: T) = updateListInternal {
        // Kotlin's assert only checks when JVM assertions are enabled; otherwise an out-of-range
        // position fails inside set instead.
        assert(position in 0 until size)
        toMutableList().apply { set(position, data) }
    }

    fun modify(position: Int, reducer: T.() -> T) = updateListInternal {
        assert(position in 0 until size)
        toMutableList().apply { set(position, get(position).reducer()) }
    }

    /**
     * Pairs are applied in order, so if a position appears twice the later item wins.
     */
    fun modifyMultiple(pairs: List<Pair<Int, T>>) = updateListInternal {
        val newList = toMutableList()
        pairs.forEach { (position, data) ->
            assert(position in 0 until size)
            newList[position] = data
        }
        newList
    }

    /**
     * The mapper gets each index with its item and always returns a list of the same size.
     */
    fun modifyAll(mapper: (Int, T) -> T) = updateListInternal {
        mapIndexed { i, item -> mapper(i, item) }
    }

    fun insert(position: Int, data: T) = updateListInternal {
        // The range is inclusive, so position == size appends at the end.
        assert(position in 0..size)
        toMutableList().apply { add(position, data) }
    }

    fun insertMultiple(position: Int, data: List<T>) = updateListInternal {
        assert(position in 0..size)
        toMutableList().apply { addAll(position, data) }
    }

    fun remove(position: Int) = updateListInternal {
        assert(position in 0 until size)
        toMutableList().apply { removeAt(position) }
    }

    /**
     * Example: with 5 items, position 3 and count 4, two items are removed and the loop then stops
     * because position is no longer below size.
     */
    fun removeMultiple(position: Int, count: Int) = updateListInternal {
        assert(count > 0 && position in 0 until size)
        toMutableList().apply {
            // Stops early once no items are left at the position.
            for (i in 1..count) {
                if (position >= size) break
                removeAt(position)
            }
        }
    }

    /**
     * Removes every matching item, unlike removeFirst, which removes only the first.
     */
    fun removeAll(predicate: T.() -> Boolean) = updateListInternal {
        filterNot { predicate(it) }
    }

    fun updateList(reducer: List<T>.() -> List<T>) = updateListInternal(reducer)

    /**
     * Replaces the whole list regardless of its current contents; isEmpty is still recomputed from
     * the new list.
     */
    fun updateList(list: List<T>) = updateListInternal { list }
}
