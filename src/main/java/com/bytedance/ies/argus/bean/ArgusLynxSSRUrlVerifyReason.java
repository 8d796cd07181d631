/*
 * VerifyReason constants for a URL whitelist check, each with a fixed code and text returned
 * unchanged by the getters.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public enum ArgusLynxSSRUrlVerifyReason implements VerifyReason {
    /**
     * Only the failed match carries a negative code; the other two codes are positive.
     */
    NOT_MATCH(-1, "not match white list"),
    CONFIG_IS_EMPTY(1, "config is empty"),
    MATCH(2, "match white list"),;

    private final int code;
    private final String strValue;

    ArgusLynxSSRUrlVerifyReason(int code, String strValue) {
        this.code = code;
        this.strValue = strValue;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getStrValue() {
        return strValue;
    }
}
