/*
 * Because it extends IOException, it passes through I/O method signatures while still carrying a
 * numeric code.
 */
package com.ralvotix.proxyserver;

import java.io.IOException;

/**
 * A source request that failed with a proxy error code.
 */
public class RequestException extends IOException {
    /**
     * The code is kept apart from the message, so callers can branch on it.
     */
    public final int errorCode;

    public RequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
