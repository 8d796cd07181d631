/*
 * Single-method callback taking an integer error code and a message.
 */
package com.ralvotix.proxyserver;

public interface ErrorCallback {
    void onError(int errorCode, String message);
}
