// Stands in for the hybrid monitor SDK (com.ss.android.ugc.aweme.hybrid.monitor), absent here:
// the error type of a failed bridge request ("network_error", "api_error").
package com.ss.android.ugc.aweme.hybrid.monitor;

public class ApiResultException extends Exception {
    public final String errorType;

    public ApiResultException(String errorType, Throwable cause) {
        super(errorType, cause);
        this.errorType = errorType;
    }
}
