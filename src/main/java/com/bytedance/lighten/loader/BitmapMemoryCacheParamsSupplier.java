/*
 * get and getMemoryCacheParams both build new MemoryCacheParams on every call, so the device-based
 * size is worked out again each time. Apart from the total bytes and the entry count, every limit
 * is Integer.MAX_VALUE: the eviction queue size, its entry count and the single-entry size. Those
 * limits therefore never bind.
 */
package com.bytedance.lighten.loader;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Supplies the bitmap memory cache's params, capped at 256 entries; the byte size is fixed when
 * given, otherwise derived from the memory class.
 */
public class BitmapMemoryCacheParamsSupplier implements Supplier {

    private final ActivityManager activityManager;

    /**
     * Zero or negative selects the memory-class calculation; it is set once in the constructor.
     */
    private int maxCacheSize;

    public BitmapMemoryCacheParamsSupplier(
            ActivityManager activityManager, int maxCacheSize) {
        this.activityManager = activityManager;
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * This is the untyped Supplier, so get returns Object; callers that need the typed value can
     * call getMemoryCacheParams.
     */
    @Override
    public Object get() {
        return getMemoryCacheParams();
    }

    public MemoryCacheParams getMemoryCacheParams() {
        return new MemoryCacheParams(
                computeMaxCacheSize(),
                256, // Max entries in the cache
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
    }

    /**
     * Calculates memory cache's max cache size in bytes.
     *
     * @return cache's max cache size
     */
    private int computeMaxCacheSize() {
        // A positive configured size wins over the device-based calculation.
        if (maxCacheSize > 0) {
            return maxCacheSize;
        }
        final int maxMemory =
                Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);

        // Under 32 MB heap gets 4 MB, under 64 MB gets 6 MB, else one eighth: 256 MB gives 32 MB.
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            // Before Honeycomb a fixed 8 MB replaces the one-eighth share, so a 128 MB class that
            // would otherwise give 16 MB gets 8 MB.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return 8 * ByteConstants.MB;
            } else {
                return maxMemory / 8;
            }
        }
    }
}
