/*
 * An entry point that takes a Context: getToken returns a string token, and startVerify starts a
 * verification from a parameter map and reports through an AuthCallback.
 */
package com.ss.android.cert.manager.service;

import android.content.Context;

import com.ss.android.cert.manager.callback.AuthCallback;

import java.util.Map;

public interface VerifyLauncher {
    String getToken(Context context);

    void startVerify(Context context, Map<String, String> params, AuthCallback callback);
}
