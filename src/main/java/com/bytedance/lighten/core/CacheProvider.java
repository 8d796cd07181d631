/*
 * Supplies the cache as a PrefetchListener through its single getter.
 */
package com.bytedance.lighten.core;

import com.bytedance.lighten.core.callback.PrefetchListener;

public interface CacheProvider {
    PrefetchListener getCache();
}
