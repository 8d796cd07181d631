/*
 * Enumerates three resource origin values, with NONE as ordinal 0.
 */
package com.bytedance.iesgurd;

@kotlin.Metadata
public enum IESGurdResFrom {
    NONE,
    OFFLINE,
    OFFLINE_FROM_CDN
}
