/*
 * Drives a paged list kept as a ListState substate. refresh and loadMore build a request from the
 * host state and run it through execute. A nested reducer turns each Async step into a new
 * ListState holding the merged list, the step's status, an optional new payload and a recomputed
 * empty flag. The injected strategy functions do the merging. A lazily created prefetcher triggers
 * loadMore and is told how each load-more ends.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.AdLinkParams
import com.bytedance.jedi.arch.Async
import com.bytedance.jedi.arch.Loading
import com.bytedance.jedi.arch.Middleware
import com.bytedance.jedi.arch.State
import com.bytedance.jedi.arch.Success
import com.bytedance.jedi.arch.ext.list.differ.JediListPrefetcher
import com.bytedance.jedi.arch.ext.list.differ.PrefetchingFetcher
import io.reactivex.Observable

@Deprecated(message = "use ListViewModel instead")
class ListMiddleware<S : State, T, P : Payload> : Middleware<S, ListState<T, P>>(), JediListPrefetcher.Fetcher {


    /**
     * The first call creates the prefetcher; until then, load-more results are reported to nobody.
     */
    override fun tryPrefetch(index: Int) {
        prefetcher.value.tryPrefetch(index)
    }

    /**
     * Builds the refresh request from the host state; refresh throws if this lateinit was never
     * assigned.
     */
    private lateinit var actualRefresh: (S) -> Observable<Pair<List<T>, P>>

    /**
     * While this is null, loadMore does nothing.
     */
    private var actualLoadMore: ((S) -> Observable<Pair<List<T>, P>>)? = null

    /**
     * Called as strategy(previous list, fetched page) to produce the list stored after a refresh.
     */
    private lateinit var refreshStrategy: (List<T>, List<T>) -> List<T>

    private lateinit var loadMoreStrategy: (List<T>, List<T>) -> List<T>

    /**
     * Lazy, so load-more results are reported only to a prefetcher that already exists.
     */
    private val prefetcher: Lazy<ListPrefetcher> = lazy { ListPrefetcher() }

    inner class ListPrefetcher : PrefetchingFetcher() {
        override fun actualPrefetch(itemCountSupplier: (Int) -> Unit) {
            withSubstate {
                // Reports the current item count only while more pages are expected; otherwise the
                // supplier is not called.
                if (it.hasMore.value) {
                    itemCountSupplier(it.list.size)
                }
            }
        }

        override fun onLoadMore() {
            loadMore()
        }

    }

    /**
     * Swaps in a whole new list and keeps the other substate fields as they are, except the
     * recomputed empty flag.
     */
    fun updateList(newList: List<T>) {
        setSubstate {
            copy(
                list = newList,
                isEmpty = computeEmptyFlag(this, newList)
            )
        }
    }

    // Reuses the current flag instance when the emptiness did not change.
    private fun computeEmptyFlag(state: ListState<T, P>, list: List<T>): DistinctBoolean =
        list.isEmpty().let {
            // Example: the current flag is true and newList is empty, so the same instance comes
            // back; a list of two items gives a new DistinctBoolean(false).
            if (it == state.isEmpty.value) state.isEmpty else DistinctBoolean(it)
        }

    fun refresh() = doRefresh(refreshStrategy, actualRefresh)

    fun loadMore() {
        actualLoadMore?.let {
            doLoadMore(loadMoreStrategy, it)
        }
    }

    private fun doRefresh(strategy: (List<T>, List<T>) -> List<T>, actual: (S) -> Observable<Pair<List<T>, P>>) {
        // Folds each Async step into the substate. A value stores the merged list with a Success
        // of the raw page. An AdLinkParams records its error in refresh and keeps the list. Any
        // other step marks refresh as Loading.
        fun handleRequest(
            prev: ListState<T, P>,
            refreshRequest: Async<Pair<List<T>, P?>>
        ): ListState<T, P> = refreshRequest()?.let { (refreshList, payload) ->
            val newList = strategy(prev.list, refreshList)
            val isEmpty = computeEmptyFlag(prev, newList)
            val refresh = Success(refreshList)
            when (payload) {
                // A null payload keeps the previous payload.
                null ->
                    prev.copy(
                        list = newList,
                        refresh = refresh,
                        isEmpty = isEmpty
                    )
                else -> prev.copy(
                    payload = payload,
                    list = newList,
                    refresh = refresh,
                    isEmpty = isEmpty
                )
            }
        } ?: when (refreshRequest) {
            is AdLinkParams -> {
                prev.copy(
                    refresh = AdLinkParams(
                        refreshRequest.error
                    )
                )
            }
            else -> prev.copy(refresh = Loading())
        }

        // A call made while refresh is Loading starts no second request.
        withState { state: S, substate: ListState<T, P> ->
            if (substate.refresh is Loading) {
                return@withState
            }
            val request = actual(state)
            execute(request) {
                handleRequest(this, it)
            }
        }
    }

    private fun doLoadMore(strategy: (List<T>, List<T>) -> List<T>, actual: (S) -> Observable<Pair<List<T>, P>>) {
        // Works like the refresh reducer but for loadMore, and it also reports to the prefetcher:
        // on a value, the page size with no error; on AdLinkParams, zero with the error.
        fun handleRequest(
            prev: ListState<T, P>,
            loadMoreRequest: Async<Pair<List<T>, P?>>
        ): ListState<T, P> = loadMoreRequest()?.let { (loadMoreList, payload) ->
            notifyPrefetchError(loadMoreList.size, null)

            val newList = strategy(prev.list, loadMoreList)
            val isEmpty = computeEmptyFlag(prev, newList)
            val loadMore = Success(loadMoreList)
            when (payload) {
                null ->
                    prev.copy(
                        list = newList,
                        loadMore = loadMore,
                        isEmpty = isEmpty
                    )
                else -> prev.copy(
                    payload = payload,
                    list = newList,
                    loadMore = loadMore,
                    isEmpty = isEmpty
                )
            }
        } ?: when (loadMoreRequest) {
            is AdLinkParams -> {
                notifyPrefetchError(0, loadMoreRequest.error)
                prev.copy(
                    loadMore = AdLinkParams(
                        loadMoreRequest.error
                    )
                )
            }
            else -> prev.copy(loadMore = Loading())
        }

        // Requests only while more pages are expected and no load-more is running, so repeated
        // prefetch triggers start a single request.
        withState { state: S, substate: ListState<T, P> ->
            if (substate.hasMore.value && substate.loadMore !is Loading) {
                val request = actual(state)
                execute(request) {
                    handleRequest(this, it)
                }
            }
        }
    }

    /**
     * Skipped when tryPrefetch never ran, so sending a notification never creates a prefetcher.
     */
    private fun notifyPrefetchError(index: Int, error: Throwable?) {
        if (prefetcher.isInitialized()) {
            prefetcher.value.onFetchFinished(index, error)
        }
    }
}
