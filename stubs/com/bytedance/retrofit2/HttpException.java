// Stand-in for the network SDK's retrofit2 fork (absent here): hands requests on to okhttp.
package com.bytedance.retrofit2;

public class HttpException extends RuntimeException {
    private final int code;
    private final transient SsResponse<?> response;

    public HttpException(SsResponse<?> response) {
        super("HTTP " + response.code());
        this.code = response.code();
        this.response = response;
    }

    public int code() {
        return code;
    }

    public SsResponse<?> response() {
        return response;
    }
}
