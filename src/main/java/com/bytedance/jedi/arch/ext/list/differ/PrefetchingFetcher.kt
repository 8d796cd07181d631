/*
 * Chains startFetch calls until enough items are loaded to cover a requested index. Subclasses
 * supply the current count through fetch and report each load through onFetchFinished.
 */
package com.bytedance.jedi.arch.ext.list.differ

import kotlin.math.max

abstract class PrefetchingFetcher : JediListPrefetcher.Fetcher {
    private var loading = false
    private var active = false
    private var remaining = 0

    override fun tryPrefetch(indexToPrefetch: Int) {
        active = true
        fetch { cnt ->
            // Number of items still missing up to the requested index
            remaining = max(remaining, indexToPrefetch - cnt)
            if (remaining > 0) {
                fetchIfNeeded()
            }
        }
    }

    private fun fetchIfNeeded() {
        // Keeps at most one fetch outstanding.
        if (loading) return
        loading = true
        startFetch()
    }

    fun onFetchFinished(cnt: Int, e: Throwable?) {
        // Results are ignored until tryPrefetch has run; an error or a count of 0 stops the chain
        // and leaves remaining as it was.
        if (active) {
            loading = false
            if (e == null && cnt != 0) {
                remaining -= cnt
                if (remaining > 0) {
                    fetchIfNeeded()
                }
            }
        }
    }

    protected abstract fun fetch(onLoaded: (cnt: Int) -> Unit)

    protected abstract fun startFetch()
}
