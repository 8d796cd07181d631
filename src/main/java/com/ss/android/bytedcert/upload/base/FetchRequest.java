/*
 * Holds the values of one page fetch, which FetchService reads directly through package access.
 * The constructor takes the page's values, and the two setters add the flow's auth params and the
 * callback style afterwards.
 */
package com.ss.android.bytedcert.upload.base;

import java.util.Map;

/**
 * A page's bytedcert.fetch call: url, method, its params and headers (JSON object strings), body
 * (content), content type, timeout in ms, plus the flow's auth params when the url is the server's.
 */
public class FetchRequest extends BaseResult {
    final String url;
    final String method;
    final String params;
    final String headers;
    final String contentType;
    final long timeout;
    Map<String, String> authParams;
    boolean withState;

    public FetchRequest(String url, String method, String params, String headers, String body, String contentType, long timeout) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.headers = headers;
        // The body is stored in the inherited content field rather than in a field of its own.
        this.content = body;
        this.contentType = contentType;
        this.timeout = timeout;
    }

    public void setParams(Map<String, String> authParams) {
        // FetchService merges these over the parsed params, so an auth key replaces a page param
        // with the same name.
        this.authParams = authParams;
    }

    /** Answer through onResponseWithState (done) instead of onResponse. */
    public void setFlag(boolean withState) {
        this.withState = withState;
    }
}
