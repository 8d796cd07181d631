/*
 * Single-method callback; the result is a CertResult or a subclass such as BoolResult.
 */
package com.ss.android.cert.manager.callback;

import com.ss.android.cert.manager.model.CertResult;

/**
 * Receives the outcome of a verification started through CertManager.
 */
public interface AuthCallback {
    void onResult(CertResult result);
}
