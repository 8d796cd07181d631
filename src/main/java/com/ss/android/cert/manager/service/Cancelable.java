/*
 * A single-method handle for cancelling; the interface sets no rule for repeated calls.
 */
package com.ss.android.cert.manager.service;

public interface Cancelable {
    void cancel();
}
