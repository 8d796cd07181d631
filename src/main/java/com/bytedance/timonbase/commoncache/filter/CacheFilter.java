/*
 * Generic predicate over cached values, returning true when one passes.
 */
package com.bytedance.timonbase.commoncache.filter;

import kotlin.Metadata;

@Metadata
public interface CacheFilter<T> {
    boolean test(T t);
}
