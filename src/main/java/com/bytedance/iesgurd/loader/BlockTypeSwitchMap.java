package com.bytedance.iesgurd.loader;

import com.bytedance.iesgurd.core.BlockType;

import kotlin.Metadata;

/**
 * Maps block type ordinals to switch case indices.
 */
@Metadata
public final class BlockTypeSwitchMap {
    /**
     * Indexed by BlockType ordinal; any BlockType not assigned below maps to 0 and falls through
     * to the default branch.
     */
    public static final int[] $SwitchMap$com$bytedance$iesgurd$core$BlockType = new int[BlockType.values().length];

    static {
        // Case indices 1 to 4 follow assignment order, not BlockType declaration order.
        $SwitchMap$com$bytedance$iesgurd$core$BlockType[BlockType.LAZY_UPDATE.ordinal()] = 1;
        $SwitchMap$com$bytedance$iesgurd$core$BlockType[BlockType.CLEAN_BLOCKLIST.ordinal()] = 2;
        $SwitchMap$com$bytedance$iesgurd$core$BlockType[BlockType.LOW_STORAGE.ordinal()] = 3;
        $SwitchMap$com$bytedance$iesgurd$core$BlockType[BlockType.OCCASION_UPDATE.ordinal()] = 4;
    }
}
