/*
 * Gives each batch fetcher one data source, built on first access through createDataSource.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.datasource.DataSource2

abstract class AbstractDataSource<K, V, RESP> : IBatchFetcher<K, V, RESP> {

    internal val dataSource: DataSource2<K, V> by lazy {
        createDataSource()
    }

}
