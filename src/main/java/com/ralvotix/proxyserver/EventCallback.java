/*
 * Callback taking an integer event together with a path and a key.
 */
package com.ralvotix.proxyserver;

public interface EventCallback {
    void onEvent(int event, String path, String key);
}
