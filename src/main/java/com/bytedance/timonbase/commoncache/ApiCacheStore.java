/*
 * Shared CommonCache of ApiCacheEntry values. The private constructor leaves instance as the only
 * object of this class.
 */
package com.bytedance.timonbase.commoncache;

import com.bytedance.timonbase.apicache.ApiCacheEntry;

import kotlin.Metadata;

@Metadata
public final class ApiCacheStore extends CommonCache<ApiCacheEntry> {
    public static final ApiCacheStore instance = new ApiCacheStore();

    private ApiCacheStore() {
    }
}
