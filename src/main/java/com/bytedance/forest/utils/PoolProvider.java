package com.bytedance.forest.utils;

import kotlin.Metadata;

@Metadata
public interface PoolProvider {
    /**
     * Attaches the given cache item as this pool's listener.
     */
    void setListener(CacheItem item);

    PoolType getPoolType();

    CacheItem acquire(CacheKey2 key, boolean isPreload);

    CacheItem peek(CacheKey2 key);

    default CacheItem remove(CacheKey2 key) {
        return null;
    }

    void clear();
}
