/*
 * Pairs each verify-reason constant with a numeric code and a readable text. Both are fixed at
 * construction and exposed through VerifyReason, so callers can report either form without knowing
 * which concrete enum they hold.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public enum ArgusCSRFProtectVerifyReason implements VerifyReason {
    REWRITE_HEADER(1, "rewrite header success"),
    DISABLE_RESOURCE_LOADER(2, "disable resource loader"),
    DISABLE_FOREST(3, "disable forest"),
    /**
     * Code 1001 sits apart from the 1 to 3 range the other constants use.
     */
    RECOVERY_DISABLE_LOAD_STATIC_RESOURCE(1001, "disable load static resource by recovery"),;

    private final int code;
    private final String strValue;

    ArgusCSRFProtectVerifyReason(int code, String strValue) {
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
