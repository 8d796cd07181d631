/*
 * Holds the outcome of an account API call in public mutable fields, with errorCode fixed at
 * construction. parseLogoutReason turns a logout reason string into an integer code.
 */
package com.bytedance.sdk.account.api;

import android.text.TextUtils;

@SuppressWarnings("WeakerAccess")
public class ApiResult {
    public boolean success;

    public int error;

    public int errorType;

    public String errorMsg;

    public final int errorCode;

    public ApiResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Null or empty input returns 0, the same as "user_logout". The first switch maps known names
     * to 0 through 3 and anything else to -1. The second switch remaps those values, so "frontier"
     * becomes 4 and an unknown string such as "timeout" becomes 3.
     */
    public static int parseLogoutReason(String args) {
        if (TextUtils.isEmpty(args)) {
            return 0;
        }
        int logoutReason;
        switch (args) {
            case "user_logout":
                logoutReason = 0;
                break;
            case "sdk_expired_logout":
                logoutReason = 1;
                break;
            case "cancel_account_logout":
                logoutReason = 2;
                break;
            case "frontier":
                logoutReason = 3;
                break;
            default:
                logoutReason = -1;
                break;
        }

        switch (logoutReason) {
            case 0:
                logoutReason = 0;
                break;
            case 1:
                logoutReason = 1;
                break;
            case 2:
                logoutReason = 2;
                break;
            case 3:
                logoutReason = 4;
                break;
            default:
                logoutReason = 3;
        }
        return logoutReason;
    }
}
