/*
 * Builds the FetchTask that serves a JS bridge fetch message and defines the types its callbacks
 * exchange. create reads the protocol with getProtocol and returns an HttpFetchTask for either
 * outcome. That task later hands a RequestInfo and a FetchResult to ResponseCallback, and passes
 * the result JSON to InvokeCallback when it cannot answer through the bridge.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.web.jsbridge.IESJsBridge;
import com.bytedance.ies.web.jsbridge.JsMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchRequestFactory {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Pairs the result JSON with the exception that led to an error result; the exception stays
     * null when no request method failed.
     */
    public static class FetchResult {

        public Exception exception;

        public JSONObject response;

        public FetchResult(JSONObject response, Exception exception) {
            this.response = response;
            this.exception = exception;
        }
    }

    /**
     * Receives the result when there is no bridge or no callback id to answer the page with.
     */
    public interface InvokeCallback {
        void shouldInvokeCallback(JSONObject result) throws JSONException;
    }

    /**
     * Called first with every non-null result, before the page or InvokeCallback gets it.
     */
    public interface ResponseCallback {
        void onResponse(RequestInfo requestInfo, FetchResult fetchResult) throws JSONException;
    }

    public static class RequestInfo {

        public String method;

        public String url;

        public JSONObject data;

        public RequestInfo(String method, String url, JSONObject data) {
            this.method = method;
            this.url = url;
            this.data = data;
        }
    }

    public static FetchTask create(JsMessage jsMsg, JSONObject payload, IESJsBridge jsBridge, InvokeCallback invokeCallback, ResponseCallback responseCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsMsg, payload, jsBridge, invokeCallback, responseCallback}, null, quickRedirect, true, 3551);
        if (proxy.isSupported) {
            return (FetchTask) proxy.result;
        }
        String protocol = getProtocol(jsMsg);
        if (protocol.equals("v2")) {
            // The v2 task is in no file; the request it reads from the payload is the message's
            // params as well (RequestMethod hands the same map as both), so HttpFetchTask serves it.
            return new HttpFetchTask(jsMsg, payload, jsBridge, invokeCallback, responseCallback);
        }
        return new HttpFetchTask(jsMsg, payload, jsBridge, invokeCallback, responseCallback);
    }

    /**
     * An empty callback id yields v2; otherwise the proto string from params is returned, or an
     * empty string when it is missing or params is null. Example: callbackId cb1 with params
     * {"proto":"v1"} gives v1, which falls through to the second return in create.
     */
    private static String getProtocol(JsMessage jsMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsMsg}, null, quickRedirect, true, 3552);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(jsMsg.callbackId)) {
            return "v2";
        }
        try {
            return jsMsg.params.getString("proto");
        } catch (Exception e) {
            return "";
        }
    }
}
