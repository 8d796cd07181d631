package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.web.jsbridge.IESJsBridge;
import com.bytedance.ies.web.jsbridge.g;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchRequestFactory {
    public static ChangeQuickRedirect quickRedirect;

    public static class FetchResult {

        public Exception exception;

        public JSONObject response;

        public FetchResult(JSONObject response, Exception exception) {
            this.response = response;
            this.exception = exception;
        }
    }

    public interface InvokeCallback {
        void shouldInvokeCallback(JSONObject result) throws JSONException;
    }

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

    public static FetchTask create(g jsMsg, JSONObject payload, IESJsBridge jsBridge, InvokeCallback invokeCallback, ResponseCallback responseCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsMsg, payload, jsBridge, invokeCallback, responseCallback}, null, quickRedirect, true, 3551);
        if (proxy.isSupported) {
            return (FetchTask) proxy.result;
        }
        String protocol = getProtocol(jsMsg);
        if (protocol.equals("v2")) {
            return new JsbPermissionListConfig(jsMsg, payload, jsBridge, invokeCallback, responseCallback);
        }
        return new HttpFetchTask(jsMsg, payload, jsBridge, invokeCallback, responseCallback);
    }

    private static String getProtocol(g jsMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsMsg}, null, quickRedirect, true, 3552);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(jsMsg.b)) {
            return "v2";
        }
        try {
            return jsMsg.d.getString("proto");
        } catch (Exception e) {
            return "";
        }
    }
}
