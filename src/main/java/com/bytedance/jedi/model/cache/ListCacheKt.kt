package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.datasource.IDataSource
import com.bytedance.jedi.model.datasource.record

/**
 * Cast the traceable of the [IDataSource] object to instance of the [IListCache] class
 */
internal fun <K, V> IDataSource<K, List<V>>.asListCache(): IListCache<K, V> {
    // Throws if the traceable has been collected or is not an IListCache.
    return traceable as IListCache<K, V>
}

/**
 * Creates the [IDataSource] for the list cache and records it in the [DataSourceRegistry]
 */
@PublishedApi
internal fun <K, V> IListCache<K, V>.createDataSource(): IDataSource<K, List<V>> {
    val ds = IListCache.Companion.TraceableListCacheDataSource(this)

    // Recording happens before returning, so the registry holds the data source as soon as it
    // exists.
    this.record(ds)

    return ds
}
