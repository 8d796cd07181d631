/*
 * Counts image cache hits and misses for the memory, bitmap and disk caches on one process-wide,
 * lazily created instance, which the pipeline config installs as its stats tracker. Only the hit
 * and miss callbacks change state. The put, staging-area and disk-get-failure callbacks do
 * nothing. Each register method keeps the latest cache reference it receives, replacing any
 * earlier one.
 */
package com.bytedance.lighten.loader;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;

public class CacheStatsTracker implements ImageCacheStatsTracker {

    /**
     * Volatile so the double-checked read in getInstance never sees a partly constructed tracker.
     */
    private static volatile CacheStatsTracker instance;
    private com.facebook.imagepipeline.cache.g<?, ?> encodedMemoryCache;
    private com.facebook.imagepipeline.cache.g<?, ?> bitmapMemoryCache;

    // 缓存命中
    private int memoryCacheHits;
    private int bitmapCacheHits;
    private int diskCacheHits;

    // 缓存未命中
    private int memoryCacheMisses;
    private int bitmapCacheMisses;
    private int diskCacheMisses;

    private CacheStatsTracker() {
    }

    public static CacheStatsTracker getInstance() {
        // The first check runs without the lock, so calls after creation don't contend. The second
        // check inside the lock stops two racing first callers from each creating a tracker.
        if (instance == null) {
            synchronized (CacheStatsTracker.class) {
                if (instance == null) {
                    instance = new CacheStatsTracker();
                }
            }
        }
        return instance;
    }


    @Override
    public void onBitmapCacheHit(CacheKey cacheKey) {
        bitmapCacheHits++;
    }

    @Override
    public void onBitmapCachePut() {

    }

    @Override
    public void onBitmapCacheMiss() {
        bitmapCacheMisses++;
    }

    @Override
    public void onMemoryCacheHit(CacheKey cacheKey) {
        memoryCacheHits++;
    }

    @Override
    public void onMemoryCachePut() {

    }

    @Override
    public void onMemoryCacheMiss() {
        memoryCacheMisses++;
    }

    @Override
    public void onStagingAreaHit(CacheKey cacheKey) {

    }

    @Override
    public void onStagingAreaMiss() {

    }

    @Override
    public void onDiskCacheHit(CacheKey cacheKey) {
        diskCacheHits++;
    }

    @Override
    public void onDiskCacheMiss() {
        diskCacheMisses++;
    }

    @Override
    public void onDiskCacheGetFail() {

    }

    @Override
    public void registerBitmapMemoryCache(com.facebook.imagepipeline.cache.g<?, ?> bitmapMemoryCache) {
        this.bitmapMemoryCache = bitmapMemoryCache;
    }

    @Override
    public void registerEncodedMemoryCache(com.facebook.imagepipeline.cache.g<?, ?> encodedMemoryCache) {
        this.encodedMemoryCache = encodedMemoryCache;
    }
}
