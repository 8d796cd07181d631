package com.ss.android.cert.manager.service;

import android.app.Activity;

import com.ss.android.cert.manager.callback.ActivityAuthCallback;
import com.ss.android.cert.manager.depend.JsonRequester;
import com.ss.android.cert.manager.depend.ParamsFilter;

import java.util.Map;

/**
 * Activity-bound verification flow: the full cert flow and the face-only flow, with the same
 * parameters and callback shape.
 */
public interface VerifyFlow {
    void startCertVerify(Activity activity, Map<String, String> params, ActivityAuthCallback callback);

    void startFaceVerify(Activity activity, Map<String, String> params, ActivityAuthCallback callback);

    JsonRequester getJsonRequester();

    ParamsFilter getParamsFilter();
}
