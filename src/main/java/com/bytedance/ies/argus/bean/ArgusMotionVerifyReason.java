/*
 * VerifyReason enum with a single constant that gives code 1 and the text "match scene", both
 * fixed at construction.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public enum ArgusMotionVerifyReason implements VerifyReason {
    MATCH_SCENE(1, "match scene");

    private final int code;
    private final String strValue;

    ArgusMotionVerifyReason(int code, String strValue) {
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
