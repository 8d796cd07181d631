/*
 * Does the same for list caches, whose data source keeps a whole list for each key.
 */
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.datasource.IDataSource

abstract class BaseListCache<K, V> : IListCache<K, V> {
    internal val dataSource: IDataSource<K, List<V>> by lazy { this@BaseListCache.createDataSource() }
}
