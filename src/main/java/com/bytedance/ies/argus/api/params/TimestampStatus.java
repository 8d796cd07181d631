/*
 * Three timestamp states, each mapped to a short string code; for example, LessOrEqual maps to
 * "le" and Greater maps to "g".
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public enum TimestampStatus {
    UNKNOWN("unknown"),
    LessOrEqual("le"),
    Greater("g");
    
    private final String strValue;

    TimestampStatus(String strValue) {
        this.strValue = strValue;
    }

    public final String getStrValue() {
        return this.strValue;
    }
}
