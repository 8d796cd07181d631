/*
 * Test that decides, for one key of a KeyValueCache, whether that entry passes.
 */
package com.bytedance.timonbase.commoncache.checker;

import com.bytedance.timonbase.commoncache.storage.KeyValueCache;

import kotlin.Metadata;

@Metadata
public interface CacheChecker {
    boolean check(KeyValueCache keyValueCache, String key);
}
