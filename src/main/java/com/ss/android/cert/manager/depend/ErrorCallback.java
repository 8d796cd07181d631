/*
 * A callback that receives a failure as a throwable plus an integer code.
 */
package com.ss.android.cert.manager.depend;

public interface ErrorCallback {
    void onError(Throwable throwable, int code);
}
