/*
 * Sends GET, POST and multipart requests through the network adapter CertManager holds, turns the
 * response body into a BoolResult, and reports each call to the owning flow's listener. execute
 * resolves the path, copies and tags the headers, picks the adapter method from the method string,
 * and maps any thrown error to NETWORK_ERROR with the adapter's detail code. parse reads
 * status_code, description and data from the body. The listener is optional; without one nothing
 * is reported.
 */
package com.ss.android.cert.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.depend.CertNetworkClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's requests to the identity server: paths are resolved against UrlConstant's base URL and
 * sent through the host network adapter CertManager loaded. The server answers
 * {"status_code": 0, "description": "...", "data": {...}}; status_code 0 is success.
 */
public class CertHttpClient {

    /** What the client reports back to the flow that owns it. */
    public interface CertLogListener {
        void sendEvent(String event, JSONObject params);

        void recordTimestamp(String key, String params);

        void reportException(Throwable e, int errorCode);

        void reportMonitor(String service, BoolResult result, Integer code, JSONObject params, String detail);
    }

    /**
     * May be null; every use checks it first.
     */
    private final CertLogListener listener;

    public CertHttpClient(CertLogListener listener) {
        this.listener = listener;
    }

    public BoolResult get(String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> extra) {
        return execute("GET", url, headers, params, null, extra);
    }

    public BoolResult post(String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> extra) {
        return execute("POST", url, headers, params, null, extra);
    }

    /**
     * Multipart requests take no caller headers or extra; only the environment header is sent.
     */
    public BoolResult postMultipart(String url, Map<String, String> params, Map<String, Pair<String, byte[]>> files) {
        return execute("MULTIPART", url, null, params, files, null);
    }

    /** Uploads the files to the given key (a path on the server or a full URL). */
    public BoolResult uploadFile(String key, Map<String, String> params, Map<String, Pair<String, byte[]>> files) {
        // Same path as postMultipart; a key starting with http is used as the URL unchanged.
        return execute("MULTIPART", key, null, params, files, null);
    }

    public void reportError(Throwable e, int errorCode) {
        if (listener != null) {
            listener.reportException(e, errorCode);
        }
    }

    public void logEvent(String event, JSONObject params) {
        if (listener != null) {
            listener.sendEvent(event, params);
        }
    }

    /** Adds the test-environment header (PPE/BOE) to the given map, in place; a null map gets a new one. */
    public static Map<String, String> buildHeaders(Map<String, String> headers) {
        // Mutates and returns the caller's map when it is non-null; execute passes a copy, so
        // callers of get and post keep their own map unchanged.
        Map<String, String> result = headers == null ? new HashMap<>() : headers;
        // In PRODUCT nothing is added; otherwise the enum name in lower case, e.g. an environment
        // named PPE sends "ppe".
        if (UrlConstant.getEnvType() != UrlConstant.EnvType.PRODUCT) {
            result.put("X-Cert-Env", UrlConstant.getEnvType().name().toLowerCase());
        }
        return result;
    }

    public static String resolveUrl(String path) {
        // Any path starting with "http", https included, is taken as absolute; anything else is
        // appended to the base URL.
        if (path != null && path.startsWith("http")) {
            return path;
        }
        return UrlConstant.getBaseUrl() + path;
    }

    private BoolResult execute(String method, String path, Map<String, String> headers, Map<String, String> params,
                               Map<String, Pair<String, byte[]>> files, Map<String, Object> extra) {
        // Read on every call, so a missing adapter fails each request with NO_NETWORK_ADAPTER and
        // returns before the listener is told.
        CertNetworkClient network = CertManager.getInstance().getNetworkAdapter();
        if (network == null) {
            return new BoolResult(CertConstants.ErrorConstants.NO_NETWORK_ADAPTER);
        }
        String url = resolveUrl(path);
        // Start of the duration reported to the listener; it covers the request and the parse.
        long start = System.currentTimeMillis();
        BoolResult result;
        try {
            Map<String, String> allHeaders = buildHeaders(headers == null ? null : new HashMap<>(headers));
            String body;
            if ("GET".equals(method)) {
                body = network.executeGet(url, allHeaders, params, extra);
            } else if ("POST".equals(method)) {
                body = network.executePost(url, allHeaders, params, extra);
            } else {
                body = network.executePostFile(url, allHeaders, params, files);
            }
            result = parse(body);
        } catch (Throwable e) {
            result = new BoolResult(CertConstants.ErrorConstants.NETWORK_ERROR);
            result.detailErrorCode = network.checkResponseException(e);
            result.detailErrorMsg = CertLogger.getErrorMessage(e);
        }
        if (listener != null) {
            JSONObject monitor = new JSONObject();
            try {
                monitor.put("path", path);
                monitor.put("duration", System.currentTimeMillis() - start);
            } catch (Exception ignored) {
            }
            // Every request, success or failure, is reported under one event name with the raw
            // path rather than the resolved URL; e.g. a call taking 230 ms reports duration 230.
            listener.reportMonitor("byted_cert_request", result, result.errorCode, monitor, result.detailErrorMsg);
        }
        return result;
    }

    static BoolResult parse(String body) {
        // A null or empty body counts as a network failure, not a server error.
        if (TextUtils.isEmpty(body)) {
            return new BoolResult(CertConstants.ErrorConstants.NETWORK_ERROR);
        }
        try {
            JSONObject json = new JSONObject(body);
            // A body without status_code gets UNKNOWN_ERROR's code and so fails; only an explicit
            // 0 succeeds, e.g. {"status_code":0,"data":{...}} gives success with data as
            // resultData.
            int code = json.optInt("status_code", CertConstants.ErrorConstants.UNKNOWN_ERROR.first);
            // optJSONObject gives null when data is absent or not an object, leaving resultData
            // null.
            BoolResult result = new BoolResult(code == 0, json.optJSONObject("data"));
            result.errorCode = code;
            // optString gives an empty string when description is absent.
            result.errorMsg = json.optString("description");
            return result;
        } catch (Exception e) {
            // A body that is not JSON becomes UNKNOWN_ERROR, with the raw body kept as the detail
            // message.
            BoolResult result = new BoolResult(CertConstants.ErrorConstants.UNKNOWN_ERROR);
            result.detailErrorMsg = body;
            return result;
        }
    }
}
