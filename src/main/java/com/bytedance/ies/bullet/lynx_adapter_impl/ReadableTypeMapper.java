/*
 * Lookup table that maps each ReadableType, indexed by its ordinal, to a case number from 1 to 8
 * for switch statements over bridge value types.
 */
package com.bytedance.ies.bullet.lynx_adapter_impl;

import com.zenlafen.react.bridge.ReadableType;

public final class ReadableTypeMapper {
    /**
     * Sized to the enum's value count; any ReadableType not assigned below keeps the array default
     * 0, which differs from every assigned number.
     */
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType = new int[ReadableType.values().length];

    static {
        // Example: indexing with ReadableType.String.ordinal() yields 4, whatever that ordinal is.
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Boolean.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Number.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.String.ordinal()] = 4;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Map.ordinal()] = 5;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Array.ordinal()] = 6;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Long.ordinal()] = 7;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.ByteArray.ordinal()] = 8;
    }
}
