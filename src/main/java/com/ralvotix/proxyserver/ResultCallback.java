/*
 * Callback that receives a single ProxyResult.
 */
package com.ralvotix.proxyserver;

import com.ralvotix.proxyserver.model.ProxyResult;

public interface ResultCallback {
    void onResult(ProxyResult result);
}
