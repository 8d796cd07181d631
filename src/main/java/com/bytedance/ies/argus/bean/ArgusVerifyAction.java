/*
 * Two verdicts, each paired with the string getStrValue returns, which the toJSONObject methods
 * write under "action".
 */
package com.bytedance.ies.argus.bean;

/**
 * What a security check decided for the call it verified.
 */
@kotlin.Metadata
public enum ArgusVerifyAction {
    PASS("pass"),
    BLOCK("block");

    private final String strValue;

    ArgusVerifyAction(String strValue) {
        this.strValue = strValue;
    }

    public final String getStrValue() {
        return strValue;
    }
}
