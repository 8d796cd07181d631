/*
 * Two parse modes, PARSE and FROM_STRING, carrying the long codes 0 and 1 through getValue().
 */
package com.bytedance.rts.foundation;

import kotlin.Metadata;

@Metadata
public enum __RTS_internal_ParseOption {
    PARSE(0),
    FROM_STRING(1);

    private final long value;

    __RTS_internal_ParseOption(long value) {
        this.value = value;
    }

    public final long getValue() {
        return value;
    }
}
