package com.ss.android.cert.manager.service;

import android.app.Activity;

import com.ss.android.cert.manager.callback.ActivityAuthCallback;
import com.ss.android.cert.manager.depend.JsonRequester;
import com.ss.android.cert.manager.depend.ParamsFilter;

import java.util.Map;

/**
 * Activity-bound verification flow; resumeVerify continues a flow with the same parameters and
 * callback shape as startVerify.
 */
public interface VerifyFlow {
    void startVerify(Activity activity, Map<String, String> params, ActivityAuthCallback callback);

    void resumeVerify(Activity activity, Map<String, String> params, ActivityAuthCallback callback);

    JsonRequester getJsonRequester();

    ParamsFilter getParamsFilter();
}
