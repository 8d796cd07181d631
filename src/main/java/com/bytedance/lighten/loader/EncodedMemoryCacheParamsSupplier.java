/*
 * get recomputes the params on every call. computeMaxCacheSize picks the total bytes, and
 * getMemoryCacheParams derives the per-entry and eviction-queue byte limits from that total while
 * leaving entry counts unbounded. Unlike the bitmap supplier, the heap-based size reads
 * Runtime.maxMemory rather than the memory class, and it tops out at 4 MB.
 */
package com.bytedance.lighten.loader;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Supplies memory-cache limits, either a fixed size or a size picked from the heap limit.
 */
public class EncodedMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    /**
     * Stays 0 when the no-argument constructor is used, which selects the heap-based size.
     */
    private int maxCacheSize;

    @Override
    public MemoryCacheParams get() {
        return getMemoryCacheParams();
    }

    public EncodedMemoryCacheParamsSupplier(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * Leaves maxCacheSize at 0, so computeMaxCacheSize always takes the heap tiers.
     */
    public EncodedMemoryCacheParamsSupplier() {
    }
    
    public MemoryCacheParams getMemoryCacheParams() {
        int maxCacheSize = computeMaxCacheSize();

        // Entry counts are not limited; only byte sizes constrain the cache.
        final int maxCacheEntries = Integer.MAX_VALUE;
        // One entry may take an eighth of the cache, e.g. 512 KB of a 4 MB cache.
        final int maxCacheEntrySize = maxCacheSize / 8;

        // The eviction queue may hold as many bytes as the cache itself.
        final int maxEvictionQueueSize = maxCacheSize;
        final int maxEvictionQueueEntries = Integer.MAX_VALUE;

        return new MemoryCacheParams(
                maxCacheSize,
                maxCacheEntries,
                maxEvictionQueueSize,
                maxEvictionQueueEntries,
                maxCacheEntrySize);
    }

    private int computeMaxCacheSize() {
        // A positive size from the constructor wins; zero or negative falls back to the heap-based
        // size.
        if (maxCacheSize > 0) {
            return maxCacheSize;
        }
        // A 24 MB heap lands in the middle tier and gets 2 MB, and any heap of 32 MB or more gets
        // 4 MB.
        final int maxMemory;
        // Clamped to int range because maxMemory can exceed what an int holds.
        int max = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        // Under 16 MB of heap gives 1 MB, under 32 MB gives 2 MB, otherwise 4 MB.
        if (max < (16 * 1024 * 1024)) {
            maxMemory = 1024 * 1024;
        } else if (max < (32 * 1024 * 1024)) {
            maxMemory = 2 * 1024 * 1024;
        } else {
            maxMemory = 4 * 1024 * 1024;
        }
        return maxMemory;
    }
}
