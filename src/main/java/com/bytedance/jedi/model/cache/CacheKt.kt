package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.datasource.IDataSource
import com.bytedance.jedi.model.datasource.record

/**
 * Throws if the traceable has been collected or is not an ICache.
 */
internal fun <K, V> IDataSource<K, V>.asCache() = traceable as ICache<K, V>

/**
 * Creates the [IDataSource] for the cache and records it in the [DataSourceRegistry]
 *
 * @return the created [IDataSource]
 */
@PublishedApi
internal fun <K, V> ICache<K, V>.createDataSource(): IDataSource<K, V> {
    val ds = ICache.Companion.TraceableCacheDataSource(this)
    // Recording happens before returning, so the registry holds the data source as soon as it
    // exists.
    this.record(ds)
    return ds
}
