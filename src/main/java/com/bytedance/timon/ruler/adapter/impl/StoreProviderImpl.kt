/*
 * Builds a new StoreAdapter on each call, over the repo that the foundation store provider returns
 * for the application and the given source name.
 */
package com.bytedance.timon.ruler.adapter.impl

import com.bytedance.ruler.utils.KeyValueStore
import com.bytedance.ruler.utils.StorageManager
import com.bytedance.timon.foundation.FoundationLoggerHolder
import com.bytedance.timonbase.TimonRuntime

class StoreProviderImpl : StorageManager {
    /**
     * Holds the lock so only one thread creates a store at a time.
     */
    @Synchronized
    override fun createStore(source: String): KeyValueStore {
        return StoreAdapter(
            FoundationLoggerHolder.storeProvider()
                .getRepo(TimonRuntime.application, source, 1)
        )
    }
}
