/*
 * Contract for issuing prefetch requests, with one overload that also takes an HTTP method and
 * JSON params and one without them. Results travel as PrefetchData, a mutable holder of body
 * bytes, content type, headers, status code and extras. A PrefetchCallback receives either that
 * data on success or a Throwable on failure. PrefetchListener has the same two outcomes plus a
 * separate cache-hit notification.
 */
package com.bytedance.ies.bullet.prefetchv2;

import java.util.Map;

import org.json.JSONObject;

public interface PrefetchService {

    public interface PrefetchCallback {
        void onSuccess(PrefetchData prefetchData);

        void onFailure(Throwable throwable);
    }

    public static class PrefetchData {
        /**
         * Every field other than statusCode starts null until its setter runs.
         */
        private byte[] body;
        private String contentType;
        private Map<String, String> extras;
        private Map<String, String> headers;
        /**
         * Stays -1 until setStatusCode runs; HTTP status codes are never negative.
         */
        private int statusCode = -1;

        public final void setBody(byte[] body) {
            this.body = body;
        }

        public final byte[] getBody() {
            return this.body;
        }

        public final void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public final String getContentType() {
            return this.contentType;
        }

        public final void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        public final Map<String, String> getHeaders() {
            return this.headers;
        }

        public final void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public final int getStatusCode() {
            return this.statusCode;
        }

        public final void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }
    }

    /**
     * Unlike PrefetchCallback, it also has onCacheHit, so data served from a cache can be reported
     * apart from a fresh success.
     */
    public interface PrefetchListener {
        void onCacheHit(PrefetchData prefetchData);

        void onFailure(Throwable throwable);

        void onSuccess(PrefetchData prefetchData);
    }

    void prefetch(String url, Map<String, String> headers, String method, JSONObject params, boolean flag, Map<String, String> extras, PrefetchCallback callback);

    void prefetch(String url, Map<String, String> headers, boolean flag, Map<String, String> extras, PrefetchCallback callback);
}
