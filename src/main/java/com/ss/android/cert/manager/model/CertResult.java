/*
 * Base result handed to AuthCallback: a code and message, plus a JSON object for everything else.
 * The status setters write named keys into resultData, creating it on first use, and the matching
 * getters read them back, giving null when the object or the key is absent. Subclasses such as
 * BoolResult set the public fields directly.
 */
package com.ss.android.cert.manager.model;

import android.util.Pair;

import org.json.JSONObject;

/**
 * Result of a verification: an error code and message (0 on success) and the result data.
 */
public class CertResult {
    public int errorCode;
    public String errorMsg;
    public JSONObject resultData;
    public String videoPath;

    public CertResult() {
    }

    /**
     * Reads error.first directly, so a null pair throws NullPointerException.
     */
    public CertResult(Pair<Integer, String> error) {
        this.errorCode = error.first;
        this.errorMsg = error.second;
    }

    public int errorCode() {
        return this.errorCode;
    }

    public String errorMsg() {
        return this.errorMsg;
    }

    public JSONObject extra() {
        return this.resultData;
    }

    public String ticket() {
        // optString with a null fallback gives null for a missing key rather than an empty string.
        return this.resultData == null ? null : this.resultData.optString("ticket", null);
    }

    public void setTicket(String ticket) {
        putData("ticket", ticket);
    }

    public void setCertStatus(int status) {
        putData("cert_status", status);
    }

    public void setManualStatus(int status) {
        putData("manual_status", status);
    }

    public void setAgeRange(int ageRange) {
        putData("age_range", ageRange);
    }

    /** The page's own result object, kept beside the status fields. */
    public void setRawData(JSONObject data) {
        putData("raw_data", data);
    }

    private void putData(String key, Object value) {
        try {
            // Created lazily, so a result that never had data keeps resultData null until the
            // first setter call.
            if (resultData == null) {
                resultData = new JSONObject();
            }
            // JSONObject.put with a null value removes the key, so setTicket(null) clears any
            // stored ticket.
            resultData.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public String sdkData() {
        return this.resultData == null ? null : this.resultData.optString("sdk_data", null);
    }

    public Integer certStatus() {
        return intData("cert_status");
    }

    public Integer manualStatus() {
        return intData("manual_status");
    }

    public Integer ageRange() {
        return intData("age_range");
    }

    private Integer intData(String key) {
        // has is checked first because optInt would give 0 for a missing key; a stored value that
        // is not a number still reads as 0.
        return this.resultData == null || !this.resultData.has(key) ? null : this.resultData.optInt(key);
    }
}
