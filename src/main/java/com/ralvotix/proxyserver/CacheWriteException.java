/*
 * A checked exception that keeps the underlying cause for reporting.
 */
package com.ralvotix.proxyserver;

/**
 * Writing downloaded bytes to the cache failed.
 */
public class CacheWriteException extends Exception {
    public CacheWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
