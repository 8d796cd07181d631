/*
 * Implemented by the host; nothing in this interface gives the int a fixed meaning.
 */
package com.ss.android.cert.manager.depend;

/**
 * Callback that receives a single integer report code from the SDK.
 */
public interface BadgerReporter {
    void report(int what);
}
