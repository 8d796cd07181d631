/*
 * Pairs a fetcher with a cache data source so that both can answer the same request. applyStrategy
 * returns a new fetcher that issues the wrapped fetcher's request and a cache lookup, then hands
 * both streams to a caller-supplied function to merge. Mapper turns the fetcher's key into the
 * cache key and a cached value into the response type. Instances come only from create, which
 * configures the mapper before construction.
 */
package com.bytedance.jedi.model.combine

import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.fetcher.AbstractFetcher
import com.bytedance.jedi.model.fetcher.IFetcher
import io.reactivex.Observable

class Combine<K, V : Any, REQ, RESP, K1, V1> private constructor(
        private var _fetcher: IFetcher<K, V, REQ, RESP>,
        private var _cache: DataSource2<K1, V1>,
        private var _mapper: Mapper<K, RESP, K1, V1>
    ) {

    /**
     * The strategy gets the live stream first and the cache stream second, so it decides order,
     * priority or merging; key and value conversion still come from the wrapped fetcher.
     */
    fun applyStrategy(strategy: (Observable<RESP>, Observable<RESP>) -> Observable<RESP>) : IFetcher<K, V, REQ, RESP> {
        return object : AbstractFetcher<K, V, REQ, RESP>() {
            override fun convertKeyActual(req: REQ): K = this@Combine._fetcher.convertKeyActual(req)
            override fun convertValActual(req: REQ, resp: RESP): V = this@Combine._fetcher.convertValActual(req, resp)
            override fun requestActual(req: REQ): Observable<RESP> {
                val first = _fetcher.request(req)
                // cached values are looked up by the mapped key; empty entries are skipped
                val second = _cache.request(_mapper.keyMapper(_fetcher.convertKeyActual(req))).filter { it.some() != null }.map { _mapper.valueMapper(it.some()!!) }
                return strategy(first, second)
            }
        }
    }

    class Mapper<K, V, K1, V1> {
        /**
         * Both defaults are unchecked casts, so a mismatched type fails only where the value is
         * later used, not here.
         */
        var keyMapper: (K) -> K1 = { it as K1 }
        var valueMapper: (V1) -> V = { it as V }
    }

    companion object {
        fun <K, V: Any, REQ, RESP, K1, V1> create(fetcher: IFetcher<K, V, REQ, RESP>, cache: DataSource2<K1, V1>, block: (Mapper<K, RESP, K1, V1>) -> Unit): Combine<K, V, REQ, RESP, K1, V1> {
            val mapper = Mapper<K, RESP, K1, V1>().apply(block)
            return Combine(fetcher, cache, mapper)
        }
    }
}
