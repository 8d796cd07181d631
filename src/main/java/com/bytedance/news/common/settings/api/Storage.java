/*
 * Writes are batched: putString stages a value, and apply commits everything staged.
 */
package com.bytedance.news.common.settings.api;

/** Where a settings interface keeps its values, as strings by key. */
public interface Storage {
    boolean contains(String key);

    String getString(String key);

    void putString(String key, String value);

    void apply();
}
