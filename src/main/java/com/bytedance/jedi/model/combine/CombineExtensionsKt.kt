/*
 * Extensions that attach a local cache to a fetcher by adapting the cache to a data source and
 * passing it to Combine.create. The block defaults to doing nothing, which keeps the mapper's
 * cast-based defaults.
 */
package com.bytedance.jedi.model.combine

import com.bytedance.jedi.model.cache.ICache
import com.bytedance.jedi.model.cache.IListCache
import com.bytedance.jedi.model.datasource.asDataSource
import com.bytedance.jedi.model.datasource.asListDataSource
import com.bytedance.jedi.model.fetcher.IFetcher

/**
 * 给fetcher绑定一份本地缓存
 */
fun <K, V : Any, REQ, RESP, K1, V1> IFetcher<K, V, REQ, RESP>.withCache(
    cache: ICache<K1, V1>,
    block: (Combine.Mapper<K, RESP, K1, V1>) -> Unit = {}
): Combine<K, V, REQ, RESP, K1, V1> {
    return Combine.create(this, cache.asDataSource(), block)
}

/**
 * 给fetcher绑定一份本地缓存
 */
fun <K, V : Any, REQ, RESP, K1, V1> IFetcher<K, V, REQ, RESP>.withCache(
    cache: IListCache<K1, V1>,
    block: (Combine.Mapper<K, RESP, K1, List<V1>>) -> Unit = {}
): Combine<K, V, REQ, RESP, K1, List<V1>> {
    // The cached value type here is a whole List<V1>, so a custom valueMapper must turn the entire
    // list into one RESP.
    return Combine.create(this, cache.asListDataSource(), block)
}
