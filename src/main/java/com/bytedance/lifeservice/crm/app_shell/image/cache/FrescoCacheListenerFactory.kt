/*
 * Supplies the cache listener in one place, so swapping in a real listener touches only create.
 */
package com.bytedance.lifeservice.crm.app_shell.image.cache

import com.facebook.cache.common.CacheEventListener
import com.facebook.cache.common.NoOpCacheEventListener

/**
 * The cache event listener of Fresco's main disk cache (InitFrescoTask); the code shows no cache
 * event the app acts on, so it is Fresco's no-op listener.
 */
object FrescoCacheListenerFactory {
    /**
     * Returns Fresco's shared singleton.
     */
    fun create(): CacheEventListener = NoOpCacheEventListener.getInstance()
}
