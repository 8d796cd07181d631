/*
 * Numeric type tags, each carrying a fixed long code from 0 for UNKNOWN to 4, read through
 * getValue().
 */
package com.bytedance.rts.foundation;

import kotlin.Metadata;

@Metadata
public enum __RTS_internal_ExplicitType {
    UNKNOWN(0),
    INT_32(1),
    INT_64(2),
    FLOAT_32(3),
    FLOAT_64(4);

    private final long value;

    __RTS_internal_ExplicitType(long value) {
        this.value = value;
    }

    public final long getValue() {
        return value;
    }
}
