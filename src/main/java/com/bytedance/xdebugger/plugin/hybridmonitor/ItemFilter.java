/*
 * Decides whether one item matches, given the item and a FilterChain of the same type.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import kotlin.Metadata;

@Metadata
public interface ItemFilter<T> {
    boolean matches(T item, FilterChain<T> chain);
}
