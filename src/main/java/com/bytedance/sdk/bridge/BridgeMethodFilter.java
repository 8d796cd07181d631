/*
 * Predicate that decides whether a bridge method is accepted for a given value.
 */
package com.bytedance.sdk.bridge;

import kotlin.Metadata;

@Metadata
public interface BridgeMethodFilter<T> {
    boolean accept(T t, BridgeMethodInfo bridgeMethodInfo);
}
