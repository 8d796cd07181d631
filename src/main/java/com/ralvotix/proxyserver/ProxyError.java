/*
 * An immutable value whose three fields are fixed at construction and may each be null.
 */
package com.ralvotix.proxyserver;

/**
 * A proxy failure: its code, a short name of what failed and the exception behind it.
 */
public class ProxyError {
    public final int code;
    public final String message;
    public final Exception exception;

    public ProxyError(int code, String message, Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public String toString() {
        // A null message or exception prints as "null".
        return "ProxyError{code=" + code + ", message=" + message + ", exception=" + exception + "}";
    }
}
