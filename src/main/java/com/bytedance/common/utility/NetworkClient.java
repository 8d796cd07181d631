/*
 * Holds one process-wide client: setDefault installs it and getDefault hands it out, while
 * subclasses do the actual GET and POST work. getDefault returns null until setDefault has been
 * called.
 */
package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * The http client the SDK pieces make plain requests through; the app installs its own as the
 * default (until then there is none).
 */
public abstract class NetworkClient {
    /**
     * Volatile so that a client set on one thread is seen by callers on other threads.
     */
    private static volatile NetworkClient defaultClient;

    /** Per-request options: whether the network stack adds its common parameters. */
    public static class ReqContext {
        /**
         * Read by the client implementation; it starts out false.
         */
        public boolean addCommonParams;
    }

    public static void setDefault(NetworkClient client) {
        defaultClient = client;
    }

    public static NetworkClient getDefault() {
        return defaultClient;
    }

    public abstract String get(String url, Map<String, String> requestHeaders, ReqContext reqContext) throws Exception;

    /**
     * Sends form-style parameters as name/value pairs; a failure comes as CommonHttpException
     * carrying its status.
     */
    public abstract String post(String url, List<Pair<String, String>> parameters, Map<String, String> requestHeaders, ReqContext reqContext) throws CommonHttpException;

    public abstract String post(String url, byte[] data, Map<String, String> requestHeaders, ReqContext reqContext) throws CommonHttpException;

    /**
     * Same as the byte-array post, but returns the raw response bytes.
     */
    public abstract byte[] postDataStream(String url, byte[] data, Map<String, String> requestHeaders, ReqContext reqContext) throws CommonHttpException;
}
