/*
 * Number bases, each carrying its radix as a long (10, 16, 8 or 2), read through getValue().
 */
package com.bytedance.rts.foundation;

import kotlin.Metadata;

@Metadata
public enum __RTS_internal_NumberBase {
    DECIMAL(10L),
    HEX(16L),
    OCTAL(8L),
    BINARY(2L);

    private final long value;

    __RTS_internal_NumberBase(long value) {
        this.value = value;
    }

    public final long getValue() {
        return value;
    }
}
