/*
 * Copies the success flag, error code and message of a BoolResult into the inherited header
 * fields, and keeps the result itself for getData.
 */
package com.ss.android.bytedcert.upload.base;

import com.ss.android.cert.manager.BoolResult;

/** The server's answer to a page fetch, as the page gets it. */
public class FetchResponse extends ResponseHeader {
    private final BoolResult data;

    public FetchResponse(BoolResult data) {
        this.data = data;
        // The constructor reads from data right away, so it needs a non-null BoolResult.
        this.success = data.success;
        this.errorCode = data.errorCode;
        this.errorMsg = data.errorMsg;
    }

    public BoolResult getData() {
        return data;
    }
}
