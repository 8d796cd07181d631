/*
 * Singleton template cache pool, built from PreloadManager's config when the class first loads.
 */
package com.bytedance.ies.bullet.preloadv2.cache;

import com.bytedance.ies.bullet.preloadv2.PreloadManager;

public final class TemplateCachePool extends BaseCachePool {
    public static final TemplateCachePool INSTANCE = new TemplateCachePool();

    private TemplateCachePool() {
        super(PreloadManager.INSTANCE.getConfig());
    }

    @Override // com.bytedance.ies.bullet.preloadv2.cache.BaseCachePool
    public CachePoolConfig createPool(int size) {
        // Non-positive sizes fall back to 10: createPool(0) or createPool(-3) gives 10, while
        // createPool(4) keeps 4.
        if (size <= 0) {
            size = 10;
        }
        return new CachePoolConfig("模版缓存池", size);
    }
}
