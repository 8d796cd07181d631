/*
 * Declares the cache-type and operation enums whose ordinals the switch-map tables index.
 */
package com.bytedance.android.live.core.setting.v2.cache;

import kotlin.Metadata;

@Metadata
public interface ICacheManger {
    @Metadata
    enum CacheType {
        LOCAL_CACHE,
        STICKY,
        PRELOAD_CACHE,
        TRANSIENT,
        OBJECT
    }

    @Metadata
    enum Operation {
        PLUS,
        MINUS
    }
}
