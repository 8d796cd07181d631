/*
 * Lists the ways sending a message can fail, each pairing a fixed numeric code with a short text.
 * Codes run from 1 to 3, with UNKNOWN set apart at 100.
 */
package com.bytedance.lifeservice.crm.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum SendMessageError {
    NO_CHANNEL_VALID(1, "no channel valid"),
    WS_NOT_CONNECTED(2, "ws not connected"),
    OVERTIME(3, "overtime"),
    UNKNOWN(100, "unknown");

    public static ChangeQuickRedirect changeQuickRedirect;
    private final int errCode;
    private final String errMsg;

    private SendMessageError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }
}
