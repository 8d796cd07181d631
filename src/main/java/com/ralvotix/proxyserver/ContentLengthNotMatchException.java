/*
 * A checked exception with only a message, and no cause attached.
 */
package com.ralvotix.proxyserver;

/**
 * The source reported another length than the one cached before.
 */
public class ContentLengthNotMatchException extends Exception {
    public ContentLengthNotMatchException(String message) {
        super(message);
    }
}
