/*
 * Three pool kinds, Preload, Normal and Manger, reported by PoolProvider.getPoolType.
 */
package com.bytedance.forest.utils;

import kotlin.Metadata;

@Metadata
public enum PoolType {
    Preload,
    Normal,
    Manger
}
