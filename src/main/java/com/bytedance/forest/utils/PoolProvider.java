/*
 * Contract for a memory pool of one PoolType keyed by MemoryCacheKey, with acquire, peek, remove
 * and clear.
 */
package com.bytedance.forest.utils;

import kotlin.Metadata;

@Metadata
public interface PoolProvider {
    void setListener(CacheItem item);

    PoolType getPoolType();

    CacheItem acquire(MemoryCacheKey key, boolean isPreload);

    CacheItem peek(MemoryCacheKey key);

    /**
     * An implementation that does not override removal returns null here.
     */
    default CacheItem remove(MemoryCacheKey key) {
        return null;
    }

    void clear();
}
