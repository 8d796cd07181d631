/*
 * Static int table filled once at class initialization that turns a BlockType ordinal into a case
 * number from 1 to 4.
 */
package com.bytedance.iesgurd.loader;

import com.bytedance.iesgurd.core.BlockType;

import kotlin.Metadata;

/**
 * Maps block type ordinals to switch case indices.
 */
@Metadata
public final class BlockTypeSwitchMap {
    /**
     * Its length matches BlockType.values(), so any ordinal indexes safely, and a BlockType not
     * assigned below reads 0.
     */
    public static final int[] CASE_BY_ORDINAL = new int[BlockType.values().length];

    static {
        CASE_BY_ORDINAL[BlockType.LAZY_UPDATE.ordinal()] = 1;
        CASE_BY_ORDINAL[BlockType.CLEAN_BLOCKLIST.ordinal()] = 2;
        CASE_BY_ORDINAL[BlockType.LOW_STORAGE.ordinal()] = 3;
        // OCCASION_UPDATE maps to 4 whatever its ordinal is, so reordering BlockType keeps these
        // case numbers stable.
        CASE_BY_ORDINAL[BlockType.OCCASION_UPDATE.ordinal()] = 4;
    }
}
