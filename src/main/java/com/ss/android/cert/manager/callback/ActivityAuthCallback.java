package com.ss.android.cert.manager.callback;

/**
 * Callback of a verification that runs on an activity (the VerifyFlow entries).
 */
public interface ActivityAuthCallback extends AuthCallback {
}
