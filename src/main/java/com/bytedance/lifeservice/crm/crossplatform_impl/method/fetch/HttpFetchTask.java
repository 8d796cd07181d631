/*
 * Carries out one HTTP request described by a JS bridge message and reports the JSON result back
 * to the page or to Java callbacks. run calls startRequest, which fills the request fields through
 * parseRequest and commits the callable for the method to TaskExecutor under a message code. The
 * doGet, doPost, doPut or doDelete method that callable reaches rebuilds the URL with buildUrl,
 * makes the call through NetRequestManager and returns either a success object or a
 * buildErrorResult object. The main-looper handler receives that object under the same code and
 * passes it to ResponseCallback, then to the JS callback or InvokeCallback. In every method a
 * supported PatchProxy result is returned in place of running the body.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.web.jsbridge.IESJsBridge;
import com.bytedance.ies.web.jsbridge.JsMessage;
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager;
import com.bytedance.lifeservice.crm.netrequest.legacy.ApiServerException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.lifeservice.crm.netrequest.legacy.LegacyResponseDecoder;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.ss.android.ugc.aweme.base.TaskExecutor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class HttpFetchTask implements FetchTask {
    public static ChangeQuickRedirect quickRedirect = null;

    public static final String TAG = HttpFetchTask.class.getSimpleName();

    /**
     * Bound to the main looper, so both callbacks and invokeJsCallback run on the main thread,
     * whatever thread produced the result.
     */
    private Handler handler;

    /**
     * Read only when run starts the request; parseRequest copies its params into the fields below.
     */
    private JsMessage jsMsg;

    private JSONObject payload;

    private IESJsBridge jsBridge;

    private FetchRequestFactory.InvokeCallback invokeCallback;

    private FetchRequestFactory.ResponseCallback responseCallback;

    /**
     * Copied from the message; when it is empty, or jsBridge is null, the result goes to
     * invokeCallback instead of the page.
     */
    private String callbackId;
    /**
     * Holds the value of the last non-empty header named content-type, matched case-insensitively;
     * null when none was sent, which selects form fields in doPost and the form-urlencoded default
     * in doPut.
     */
    private String contentType;
    /**
     * Query parameters from the request's "params" object, or null; buildUrl appends them.
     */
    private JSONObject params;
    /**
     * Body object from the request's "data" entry, or null, which sends an empty body or no form
     * fields.
     */
    private JSONObject data;
    private String method;
    private String url;
    /**
     * Null when the request had no "header" object; otherwise it holds only the entries with
     * non-empty values.
     */
    private List<Header> headers;
    private ParamsProvider paramsProvider;
    /**
     * Set by a request method whenever it falls back to buildErrorResult, and handed to
     * ResponseCallback inside FetchResult.
     */
    private Exception exception;

    private final String requestIdKey = "_AME_Header_RequestID";
    /**
     * Written in lowercase because findHeaderValue lowercases response header names before
     * comparing them.
     */
    private final String logIdHeader = "x-tt-logid";
    /**
     * Reset to 0 at the start of each request method, so an error result reports 0 when the call
     * failed before a response code was read.
     */
    private int statusCode = 0;

    /**
     * Each of the four callables just calls its request method; the object it returns is what the
     * handler later receives as message.obj.
     */
    private Callable<JSONObject> getCallable = new Callable<JSONObject>() { // from class: com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.HttpFetchTask.1

        public static ChangeQuickRedirect quickRedirect;

        @Override // java.util.concurrent.Callable
        public JSONObject call() throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3553);
            return proxy.isSupported ? (JSONObject) proxy.result : HttpFetchTask.this.doGet();
        }
    };
    private Callable<JSONObject> postCallable = new Callable<JSONObject>() { // from class: com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.HttpFetchTask.2

        public static ChangeQuickRedirect quickRedirect;

        @Override // java.util.concurrent.Callable
        public JSONObject call() throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3554);
            return proxy.isSupported ? (JSONObject) proxy.result : HttpFetchTask.this.doPost();
        }
    };
    private Callable<JSONObject> putCallable = new Callable<JSONObject>() { // from class: com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.HttpFetchTask.3

        public static ChangeQuickRedirect quickRedirect;

        @Override // java.util.concurrent.Callable
        public JSONObject call() throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3555);
            return proxy.isSupported ? (JSONObject) proxy.result : HttpFetchTask.this.doPut();
        }
    };
    private Callable<JSONObject> deleteCallable = new Callable<JSONObject>() { // from class: com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.HttpFetchTask.4

        public static ChangeQuickRedirect quickRedirect;

        @Override // java.util.concurrent.Callable
        public JSONObject call() throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3556);
            return proxy.isSupported ? (JSONObject) proxy.result : HttpFetchTask.this.doDelete();
        }
    };

    public HttpFetchTask(JsMessage jsMsg, JSONObject payload, IESJsBridge jsBridge, FetchRequestFactory.InvokeCallback invokeCallback, FetchRequestFactory.ResponseCallback responseCallback) {
        this.jsMsg = jsMsg;
        this.payload = payload;
        this.jsBridge = jsBridge;
        this.invokeCallback = invokeCallback;
        this.responseCallback = responseCallback;
        // Acts only on the codes committed in startRequest: 25 for GET, 32 for POST, 33 for PUT
        // and 34 for DELETE; any other message returns false untouched.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() { // from class: com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.HttpFetchTask.5

            public static ChangeQuickRedirect quickRedirect;

            @Override // android.os.Handler.Callback
            public boolean handleMessage(Message message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, quickRedirect, false, 3557);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (message.what == 25 || message.what == 32 || message.what == 33 || message.what == 34) {
                    // A null result stops here with no callback at all, and returning true marks
                    // the message as handled.
                    if (message.obj == null) {
                        return true;
                    }
                    try {
                        JSONObject result = (JSONObject) message.obj;
                        if (HttpFetchTask.this.responseCallback != null) {
                            // RequestInfo is built from the fields as they stand at delivery,
                            // after the request method has already replaced this.url with its
                            // built form.
                            FetchRequestFactory.RequestInfo requestInfo = new FetchRequestFactory.RequestInfo(HttpFetchTask.this.method, HttpFetchTask.this.buildUrl(HttpFetchTask.this.url, HttpFetchTask.this.params), HttpFetchTask.this.data);
                            FetchRequestFactory.FetchResult fetchResult = new FetchRequestFactory.FetchResult(result, HttpFetchTask.this.exception);
                            HttpFetchTask.this.responseCallback.onResponse(requestInfo, fetchResult);
                        }
                        // Answering the page needs both a bridge and a callback id; otherwise the
                        // Java InvokeCallback gets the same result, and with neither present the
                        // result is dropped.
                        if (HttpFetchTask.this.jsBridge == null || TextUtils.isEmpty(HttpFetchTask.this.callbackId)) {
                            if (HttpFetchTask.this.invokeCallback != null) {
                                HttpFetchTask.this.invokeCallback.shouldInvokeCallback(result);
                            }
                        } else {
                            HttpFetchTask.this.jsBridge.invokeJsCallback(HttpFetchTask.this.callbackId, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    @Override // com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.FetchTask
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3561).isSupported) {
            return;
        }
        startRequest(this.jsMsg, this.payload);
    }

    /**
     * Sends a POST and returns a result object. The first try covers building and sending, so its
     * failures carry an empty _raw and request id; the second covers reading the response, so its
     * failures keep the body and the x-tt-logid value.
     */
    private JSONObject doPost() {
        String logId = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3559);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // The full URL replaces this.url here, and the handler reads that field later.
        this.url = buildUrl(this.url, this.params);
        this.statusCode = 0;
        JSONObject jsonResult;
        SsResponse<String> ssResponse;
        String body;
        try {
            jsonResult = new JSONObject();
            // A content type starting with application/json sends data as one UTF-8 JSON body; any
            // other type, or none, sends each top-level data entry as a form field.
            if (this.contentType != null && this.contentType.startsWith("application/json")) {
                ArrayList<Header> requestHeaders = new ArrayList<>(this.headers);
                this.headers.add(new Header("Content-Type", this.contentType));
                // A null data object sends an empty body.
                byte[] bytes = (this.data == null ? "" : this.data.toString()).getBytes(StandardCharsets.UTF_8);
                TypedByteArray typedBody = new TypedByteArray(this.contentType, bytes);
                ssResponse = NetRequestManager.INSTANCE.executePostBody(this.url, requestHeaders, null, typedBody, Integer.MAX_VALUE, true, null);
            } else {
                Map<String, String> formFields = new HashMap<>();
                if (this.data != null) {
                    Iterator<String> keys = this.data.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // optString turns a nested object or array into its JSON text, so nested
                        // values reach the server as strings.
                        formFields.put(next, this.data.optString(next, ""));
                    }
                }
                ssResponse = NetRequestManager.INSTANCE.executePost(this.url, this.headers, null, formFields, Integer.MAX_VALUE, true, null);
            }
            body = ssResponse.body();
        } catch (Exception e) {
            this.exception = e;
            return buildErrorResult(e, "", "");
        }
        try {
            logId = findHeaderValue(ssResponse.headers(), this.logIdHeader);
            this.statusCode = ssResponse.code();
            // An exception thrown here moves the result to the error path, with the body and log
            // id kept.
            LegacyResponseDecoder.decode(body, this.url);
            // On success the result holds code 1, response as the parsed body carrying
            // _AME_Header_RequestID, _raw as the body text, and the HTTP status. When the body is
            // empty or not JSON, parseJsonWithRequestId returns null, and org.json's put with a
            // null value leaves response out.
            jsonResult.put("code", 1);
            jsonResult.put("response", parseJsonWithRequestId(body, logId));
            jsonResult.put("_raw", body);
            jsonResult.put("_raw_status_code", this.statusCode);
            return jsonResult;
        } catch (Exception e) {
            this.exception = e;
            return buildErrorResult(e, body, logId);
        }
    }

    /**
     * Unlike doPost, always sends data as a raw UTF-8 body, typed with the request's content type
     * or with application/x-www-form-urlencoded when none was given.
     */
    private JSONObject doPut() {
        String logId = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3576);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        this.url = buildUrl(this.url, this.params);
        this.statusCode = 0;
        SsResponse<String> executePutBody;
        String body;
        try {
            // Copying keeps the added Content-Type header out of the shared list, and the null
            // check covers a request that had no header object.
            ArrayList<Header> requestHeaders = this.headers == null ? new ArrayList<>() : new ArrayList<>(this.headers);
            String putContentType = this.contentType == null ? "application/x-www-form-urlencoded" : this.contentType;
            // Added only when missing, because a content type that was given is already in headers
            // from parseRequest.
            if (this.contentType == null) {
                requestHeaders.add(new Header("Content-Type", putContentType));
            }
            byte[] bytes = (this.data == null ? "" : this.data.toString()).getBytes(StandardCharsets.UTF_8);
            TypedByteArray typedBody = new TypedByteArray(putContentType, bytes);
            executePutBody = NetRequestManager.INSTANCE.executePutBody(this.url, requestHeaders, null, typedBody, Integer.MAX_VALUE, true, null);
            body = executePutBody.body();
        } catch (Exception e) {
            this.exception = e;
            return buildErrorResult(e, "", "");
        }
        try {
            logId = findHeaderValue(executePutBody.headers(), this.logIdHeader);
            this.statusCode = executePutBody.code();
            JSONObject jsonResult = new JSONObject();
            jsonResult.put("code", 1);
            jsonResult.put("response", parseJsonWithRequestId(body, logId));
            jsonResult.put("_raw", body);
            jsonResult.put("_raw_status_code", this.statusCode);
            return jsonResult;
        } catch (Exception e) {
            this.exception = e;
            return buildErrorResult(e, body, logId);
        }
    }

    /**
     * Sends a DELETE and, like doGet, returns the parsed body itself with code, response, _raw and
     * _raw_status_code added. The body's own top-level keys therefore sit beside them, and a body
     * key named code is overwritten with 1.
     */
    private JSONObject doDelete() {
        String logId = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3558);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        this.url = buildUrl(this.url, this.params);
        this.statusCode = 0;
        // Stays empty when the call fails before a body is read, so the error result then has an
        // empty _raw.
        String body = "";
        try {
            SsResponse<String> executeDelete = NetRequestManager.INSTANCE.executeDelete(this.url, this.headers, null, Integer.MAX_VALUE, true, null);
            body = executeDelete.body();
            logId = findHeaderValue(executeDelete.headers(), this.logIdHeader);
            this.statusCode = executeDelete.code();
            // The decoded text replaces the body, so parsing, response and _raw all use the
            // decoded form.
            body = LegacyResponseDecoder.decode(body, LegacyResponseDecoder.DecoderConfig.defaults(), null, this.url);
            JSONObject parsedResult = parseJsonWithRequestId(body, logId);
            // An empty or non-JSON body still yields an object, holding only the log id as
            // _AME_Header_RequestID.
            if (parsedResult == null) {
                parsedResult = new JSONObject();
                parsedResult.put("_AME_Header_RequestID", logId);
            }
            parsedResult.put("code", 1);
            parsedResult.put("response", parseJsonWithRequestId(body, logId));
            parsedResult.put("_raw", body);
            parsedResult.put("_raw_status_code", this.statusCode);
            return parsedResult;
        } catch (Exception e) {
            this.exception = e;
            return buildErrorResult(e, body, logId);
        }
    }

    /**
     * Returns the parsed body with the result keys merged in. Example: a 200 reply with body
     * {"code":0,"data":{}} and log id abc gives
     * {"code":1,"data":{},"_AME_Header_RequestID":"abc","_raw":body,"response":{"code":0,"data":{},"_AME_Header_RequestID":"abc"},"_raw_status_code":200}.
     */
    private JSONObject doGet() {
        String logId = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3562);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        this.url = buildUrl(this.url, this.params);
        this.statusCode = 0;
        String body = "";
        try {
            SsResponse<String> executeGet = NetRequestManager.INSTANCE.executeGet(this.url, this.headers, null, Integer.MAX_VALUE, true, null);
            body = executeGet.body();
            logId = findHeaderValue(executeGet.headers(), this.logIdHeader);
            body = executeGet.body();
            this.statusCode = executeGet.code();
            JSONObject parsedResult = parseJsonWithRequestId(body, logId);
            if (parsedResult == null) {
                parsedResult = new JSONObject();
                parsedResult.put("_AME_Header_RequestID", logId);
            }
            // decodeInto gets the object before the result keys are put, so the puts that follow
            // overwrite any of those keys it sets.
            LegacyResponseDecoder.decodeInto(parsedResult, body, this.url);
            parsedResult.put("code", 1);
            parsedResult.put("_raw", body);
            parsedResult.put("response", parseJsonWithRequestId(body, logId));
            parsedResult.put("_raw_status_code", this.statusCode);
            return parsedResult;
        } catch (Exception e) {
            this.exception = e;
            return buildErrorResult(e, body, logId);
        }
    }

    /**
     * Returns the value of the first header whose lowercased name equals name, or an empty string
     * when none match; name must already be lowercase to match anything.
     */
    String findHeaderValue(List<Header> list, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, name}, this, quickRedirect, false, 3572);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        for (Header header : list) {
            if (name.equals(header.getName().toLowerCase())) {
                return header.getValue();
            }
        }
        return "";
    }

    /**
     * Builds the failure object: code 0, _raw, _raw_status_code, an error object with message,
     * errCode and _AME_Header_RequestID, and response parsed from raw, which is left out when raw
     * is empty or not JSON.
     */
    private JSONObject buildErrorResult(Exception exc, String raw, String requestId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exc, raw, requestId}, this, quickRedirect, false, 3570);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Kept only for exceptions of none of the three types below; the instanceof checks run in
        // order, and the first match sets the code.
        int errorCode = -408;
        String message = exc.getMessage();
        JSONObject jsonResult = new JSONObject();
        if (exc instanceof HttpResponseException) {
            errorCode = ((HttpResponseException) exc).getStatusCode();
        } else if (exc instanceof ApiServerException) {
            ApiServerException apiServerException = (ApiServerException) exc;
            // The server exception supplies its own response text and error message, replacing the
            // raw body and the exception message passed in.
            raw = apiServerException.getResponse();
            errorCode = apiServerException.getErrorCode();
            message = apiServerException.getErrorMsg();
        } else if (exc instanceof CronetIOException) {
            CronetIOException cronetIOException = (CronetIOException) exc;
            // The trace code replaces the log id read from the response headers.
            requestId = cronetIOException.getTraceCode();
            errorCode = cronetIOException.getStatusCode();
        }
        try {
            jsonResult.put("code", 0);
            jsonResult.put("_raw", raw);
            jsonResult.put("_raw_status_code", this.statusCode);
            JSONObject error = new JSONObject();
            error.put("message", message);
            error.put("errCode", errorCode);
            // A null trace code becomes an empty string, so the error object always has the
            // request id key.
            if (requestId == null) {
                requestId = "";
            }
            error.put("_AME_Header_RequestID", requestId);
            jsonResult.put("error", error);
            jsonResult.put("response", parseJsonWithRequestId(raw, requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    /**
     * Methods match case-insensitively, and each commit pairs a callable with the message code the
     * handler checks. Any other method commits nothing, so no callback is ever called for that
     * request.
     */
    private void startRequest(JsMessage jsMsg, JSONObject payload) {
        if (PatchProxy.proxy(new Object[]{jsMsg, payload}, this, quickRedirect, false, 3565).isSupported) {
            return;
        }
        parseRequest(jsMsg);
        if ("get".equalsIgnoreCase(this.method)) {
            TaskExecutor.getInstance().commit(this.handler, this.getCallable, 25);
        } else if ("post".equalsIgnoreCase(this.method)) {
            TaskExecutor.getInstance().commit(this.handler, this.postCallable, 32);
        } else if ("put".equalsIgnoreCase(this.method)) {
            TaskExecutor.getInstance().commit(this.handler, this.putCallable, 33);
        } else if ("delete".equalsIgnoreCase(this.method)) {
            TaskExecutor.getInstance().commit(this.handler, this.deleteCallable, 34);
        }
    }

    /**
     * Reads the request from jsMsg.params: url defaults to an empty string and method to get,
     * while params, data and header may each be absent, leaving their fields null.
     */
    private void parseRequest(JsMessage jsMsg) {
        if (PatchProxy.proxy(new Object[]{jsMsg}, this, quickRedirect, false, 3567).isSupported) {
            return;
        }
        this.callbackId = jsMsg.callbackId;
        JSONObject request = jsMsg.params;
        this.url = request.optString("url", "");
        this.method = request.optString("method", "get");
        this.params = request.optJSONObject("params");
        this.data = request.optJSONObject("data");
        JSONObject headerObject = request.optJSONObject("header");
        if (headerObject != null) {
            this.headers = new ArrayList<>();
            Iterator<String> keys = headerObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                String value = headerObject.optString(next);
                // Empty values are dropped; a later content-type entry replaces an earlier one in
                // contentType, while both stay in headers.
                if (!TextUtils.isEmpty(value)) {
                    this.headers.add(new Header(next, value));
                    if ("content-type".equalsIgnoreCase(next)) {
                        this.contentType = value;
                    }
                }
            }
        }
        // The provider must be set before buildUrl runs, since appendProvidedParams adds nothing
        // while it is null.
        ParamsProvider provider = ParamsProviderHolder.getProvider();
        this.paramsProvider = provider;
    }

    /**
     * Adds key only when the builder's current parameter map lacks it; a null or empty map counts
     * as lacking it.
     */
    private void addParamIfAbsent(UrlBuilder urlBuilder, String key, String value) {
        if (PatchProxy.proxy(new Object[]{urlBuilder, key, value}, this, quickRedirect, false, 3563).isSupported) {
            return;
        }
        Map<String, String> params = urlBuilder.getParams();
        if (params == null || params.size() <= 0 || !params.containsKey(key)) {
            urlBuilder.addParam(key, value);
        }
    }

    /**
     * Appends params in iteration order, then the provider's parameters, then request_tag_from=h5
     * unless that key is already present. For params {"id":"7"} and the default empty provider,
     * the builder ends up holding id=7 and request_tag_from=h5.
     */
    private String buildUrl(String baseUrl, JSONObject queryParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl, queryParams}, this, quickRedirect, false, 3564);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        UrlBuilder urlBuilder = new UrlBuilder(baseUrl);
        if (queryParams != null) {
            Iterator<String> keys = queryParams.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // Values go through optString, so a nested object is added as its JSON text.
                urlBuilder.addParam(next, queryParams.optString(next, ""));
            }
        }
        appendProvidedParams(urlBuilder);
        addParamIfAbsent(urlBuilder, "request_tag_from", "h5");
        Logger.d(TAG, "build url is " + urlBuilder.build());
        return urlBuilder.build();
    }

    /**
     * Adds each provider entry whose key and value are both non-empty; nothing is added when no
     * provider has been set yet.
     */
    private void appendProvidedParams(UrlBuilder urlBuilder) {
        if (PatchProxy.proxy(new Object[]{urlBuilder}, this, quickRedirect, false, 3569).isSupported) {
            return;
        }
        ParamsProvider paramsProvider = this.paramsProvider;
        if (paramsProvider == null) {
            return;
        }
        Map<String, String> params = paramsProvider.getParams();
        if (params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                urlBuilder.addParam(key, value);
            }
        }
    }

    /**
     * Returns null for an empty or unparseable string; otherwise returns the parsed object with
     * _AME_Header_RequestID set to requestId, replacing any such key from the body.
     */
    private JSONObject parseJsonWithRequestId(String json, String requestId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, requestId}, this, quickRedirect, false, 3568);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).put("_AME_Header_RequestID", requestId);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
