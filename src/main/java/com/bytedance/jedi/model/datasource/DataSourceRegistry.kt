/*
 * Global store of data sources, keyed by strings built from each traceable's class name and hash
 * code.
 */
package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.util.Registry

object DataSourceRegistry {

    private val registry: Registry<IDataSource<*,*>> = Registry()

    @PublishedApi internal fun register(k: String, v: IDataSource<*, *>) {
        registry.put(k, v)
    }

}
