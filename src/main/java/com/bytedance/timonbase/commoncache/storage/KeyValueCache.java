/*
 * Minimal string-keyed store offering contains, get and put on untyped values.
 */
package com.bytedance.timonbase.commoncache.storage;

import kotlin.Metadata;

@Metadata
public interface KeyValueCache {
    boolean contains(String key);

    Object get(String key);

    void put(String key, Object value);
}
