package com.bytedance.timonbase.commoncache.storage;

import kotlin.Metadata;

@Metadata
public interface KeyValueCache {
    boolean contains(String str);

    Object get(String str);

    void put(String str, Object obj);
}
