package com.ss.android.cert.manager.depend;

/**
 * Callback that receives a single integer report code from the SDK.
 */
public interface ReportCallback2 {
    void report(int what);
}
