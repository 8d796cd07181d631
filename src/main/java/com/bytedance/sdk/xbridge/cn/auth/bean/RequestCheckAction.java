/*
 * Check modes with fixed integer codes; TOGGLE_OFF has ordinal 3 but code 99, so compare and store
 * by getValue, not by ordinal.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean;

@kotlin.Metadata
public enum RequestCheckAction {
    DISABLE(0),
    REPORT_ONLY(1),
    CHECK(2),
    TOGGLE_OFF(99);

    private final int value;

    RequestCheckAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
