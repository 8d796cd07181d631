package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.traceable.Traceable

/**
 * Convert Traceable class name and hashcode into the single key.
 */
@PublishedApi
internal fun Traceable<*>.key(): String {
    // Two traceables of one class with equal hash codes produce the same key.
    return this::class.java.toString() + "_" + this.hashCode()
}

/**
 * Record the [IDataSource] to the [DataSourceRegistry]
 */
@PublishedApi
internal fun Traceable<*>.record(ds: IDataSource<*, *>) {
    // The data source is stored under this traceable's key.
    DataSourceRegistry.register(this.key(), ds)
}
