/*
 * Holds each cache's data source, which is created and registered only on first access.
 */
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.datasource.IDataSource

abstract class BaseCache<K, V> : ICache<K, V> {
    internal val dataSource: IDataSource<K, V> by lazy { this@BaseCache.createDataSource() }
}
