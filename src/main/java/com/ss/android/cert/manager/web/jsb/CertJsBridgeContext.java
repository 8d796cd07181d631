/*
 * A handler answers through sendSuccess or sendError and uses getActivity for anything that needs
 * a screen.
 */
package com.ss.android.cert.manager.web.jsb;

import android.app.Activity;

import org.json.JSONObject;

/**
 * One bridge call from the cert page: the activity it came from and the way to answer it.
 */
public interface CertJsBridgeContext {
    void sendSuccess(JSONObject data);

    void sendError(String msg, JSONObject data);

    Activity getActivity();
}
