/*
 * Static int table filled once at class initialization and read by indexing with a
 * GeckoGlobalConfig.ENVType ordinal.
 */
package com.bytedance.iesgurd.core;

import com.bytedance.geckox.GeckoGlobalConfig;

import kotlin.Metadata;

/**
 * Maps environment type ordinals to switch case indices.
 */
@Metadata
public final class EnvSwitchMap {
    /**
     * Sized to the enum's value count, so every ordinal is in range, and any constant not assigned
     * below reads 0.
     */
    public static final int[] CASE_BY_ORDINAL = new int[GeckoGlobalConfig.ENVType.values().length];

    static {
        CASE_BY_ORDINAL[GeckoGlobalConfig.ENVType.DEV.ordinal()] = 1;
        CASE_BY_ORDINAL[GeckoGlobalConfig.ENVType.PROD.ordinal()] = 2;
        // BOE maps to 3 whatever its ordinal is, so reordering ENVType leaves the case numbers
        // unchanged.
        CASE_BY_ORDINAL[GeckoGlobalConfig.ENVType.BOE.ordinal()] = 3;
    }
}
