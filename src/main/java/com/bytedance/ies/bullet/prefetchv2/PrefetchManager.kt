/*
 * Routes prefetch requests to the factory of the provider registered for a bid and remembers each
 * bid's newest result. registerProvider replaces any earlier provider for the same bid, and
 * prefetch without a bid uses default_bid. A later prefetch for the same bid overwrites the stored
 * request. A null result from the factory leaves the earlier state untouched.
 */
package com.bytedance.ies.bullet.prefetchv2

import android.net.Uri
import com.bytedance.ies.bullet.service.base.BulletLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Prefetch of a page's data before the page opens: each bid has its [PrefetchProvider]; its
 * factory starts the prefetch of a schema and the latest one stays in the bid's [PrefetchState].
 */
object PrefetchManager {
    const val DEFAULT_BID = "default_bid"

    /**
     * Created on the first execute. It has a single thread, so queued runnables run one at a time
     * in the order they were submitted.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor(NamedThreadFactory("bullet-prefetch")) }
    private val providers = ConcurrentHashMap<String, PrefetchProvider>()
    private val states = ConcurrentHashMap<String, PrefetchState>()

    @JvmStatic
    fun registerProvider(bid: String, provider: PrefetchProvider) {
        providers[bid] = provider
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    @JvmStatic
    @JvmOverloads
    fun prefetch(uri: Uri, tag: String? = null, bid: String = DEFAULT_BID): PrefetchResult? {
        val factory = providers[bid]?.prefetchFactory
        if (factory == null) {
            BulletLogger.printLog("no prefetch provider for $bid, skip $uri", tag = "XPrefetch")
            return null
        }
        val result = factory.create(uri, tag ?: "", bid) ?: return null
        states.getOrPut(bid) { PrefetchState() }.request = result
        return result
    }

    @JvmStatic
    fun getState(bid: String): PrefetchState? = states[bid]
}
