// Stand-in for the network SDK's transport exception (absent here): carries the status it failed with.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

public class CronetIOException extends IOException {
    private final int statusCode;

    public CronetIOException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /** The transport's trace code of the failed request; this stand-in has no tracing. */
    public String getTraceCode() {
        return "";
    }

    public int getStatusCode() {
        return statusCode;
    }
}
