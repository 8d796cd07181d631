/*
 * Callback pair: one takes an exception with a path and index, one a notice with a size.
 */
package com.ralvotix.proxyserver;

public interface ErrorListener {
    void onException(Exception exception, String path, int index);

    void onNotice(String notice, int size);
}
