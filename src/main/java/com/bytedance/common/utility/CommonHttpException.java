/*
 * Checked exception that carries the HTTP status of a failed request along with its message, read
 * back through getResponseCode.
 */
package com.bytedance.common.utility;

/**
 * A request through NetworkClient that failed: the HTTP status, or 0 when no response came.
 */
public class CommonHttpException extends Exception {
    private final int responseCode;

    public CommonHttpException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
