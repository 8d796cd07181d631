/*
 * Carries a service call's pass/fail flag on top of CertResult's code, message and data, plus a
 * second detail code and message. CertHttpClient builds one per request and
 * CertEventReporter.onMonitor reads success and errorMsg when reporting it.
 */
package com.ss.android.cert.manager;

import android.util.Pair;

import com.ss.android.cert.manager.model.CertResult;

import org.json.JSONObject;

/**
 * Pass/fail result of a verification service, with the service's own code and reason on failure.
 */
public class BoolResult extends CertResult {
    public boolean success;
    public int detailErrorCode;
    public String detailErrorMsg;

    /**
     * Failure built from a preset code/message pair; success stays false.
     */
    public BoolResult(Pair<Integer, String> error) {
        super(error);
    }

    public BoolResult(boolean success) {
        this.success = success;
    }

    /**
     * Copies the flag, both code/message pairs and resultData; the JSON object is shared, not
     * duplicated.
     */
    public BoolResult(BoolResult other) {
        this.success = other.success;
        this.errorCode = other.errorCode;
        this.errorMsg = other.errorMsg;
        this.detailErrorCode = other.detailErrorCode;
        this.detailErrorMsg = other.detailErrorMsg;
        this.resultData = other.resultData;
    }

    public BoolResult(boolean success, JSONObject jsonBody) {
        this.success = success;
        this.resultData = jsonBody;
    }
}
