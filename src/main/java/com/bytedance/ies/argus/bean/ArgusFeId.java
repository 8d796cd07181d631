/*
 * Negative sentinel ids, each kept both as a long and as the matching decimal string, so callers
 * can use either form without converting.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public enum ArgusFeId {
    /**
     * Values run from -4 up to -1, and each strValue is its longValue printed in decimal.
     */
    SIGN_BUT_VERIFY_ERROR(-4L, "-4"),
    UNSET(-3L, "-3"),
    NO_AUTH_CONFIG(-2L, "-2"),
    NOT_MATCH(-1L, "-1");

    private final long longValue;
    private final String strValue;

    ArgusFeId(long longValue, String strValue) {
        this.longValue = longValue;
        this.strValue = strValue;
    }

    public final long getLongValue() {
        return longValue;
    }

    public final String getStrValue() {
        return strValue;
    }
}
