/*
 * Maps each cache or fetcher interface to the lazily built data source held by its base class.
 * Each function casts its receiver, so a receiver that does not extend that base class throws
 * ClassCastException.
 */
package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.cache.BaseCache
import com.bytedance.jedi.model.cache.BaseListCache
import com.bytedance.jedi.model.cache.ICache
import com.bytedance.jedi.model.cache.IListCache
import com.bytedance.jedi.model.fetcher.AbstractDataSource
import com.bytedance.jedi.model.fetcher.AbstractFetcher
import com.bytedance.jedi.model.fetcher.IBatchFetcher
import com.bytedance.jedi.model.fetcher.IFetcher

/**
 * The first call creates and registers the data source; later calls return that same instance.
 */
@PublishedApi
internal fun <K, V> ICache<K, V>.asDataSource() =
        (this as BaseCache<K, V>).dataSource

@PublishedApi
internal fun <K, V> IListCache<K, V>.asDataSource() =
        (this as BaseListCache<K, V>).dataSource

@PublishedApi
internal fun <K, V, REQ, RESP> IFetcher<K, V, REQ, RESP>.asDataSource() =
        (this as AbstractFetcher<K, V, REQ, RESP>).dataSource

/**
 * Batch fetchers are cast to AbstractDataSource rather than to a fetcher base class.
 */
@PublishedApi
internal fun <K, V, RESP> IBatchFetcher<K, V, RESP>.asDataSource() =
        (this as AbstractDataSource<K, V>).dataSource
