/*
 * Implements the certification network client by handing GET, form POST, body POST and multipart
 * upload to HttpUtils. The first three pass a RequestContext built by buildRequestContext, while
 * the upload passes none. The class also maps throwables to numeric results:
 * checkResponseException classifies the exception type, and getExceptionStatusCode extracts an
 * HTTP status. All methods except checkResponseException first let PatchProxy replace their
 * result.
 */
package com.ss.android.bytedcert.adapter.network;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ttnet.http.RequestContext;
import com.ss.android.cert.manager.depend.CertNetworkClient;

import java.util.Map;

/**
 * Certification network client that forwards to HttpUtils, mapping optional timeouts from
 * extraParams into a RequestContext.
 */
public class NetWorkAdapter implements CertNetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String executeGet(String url, Map<String, String> headers, Map<String, String> params,  Map<String, Object> extraParams) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, params, extraParams}, this,
                changeQuickRedirect, false, 10912);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HttpUtils.httpGet(url, headers, params, buildRequestContext(extraParams));
    }

    @Override
    public String executePost(String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> extraParams) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, params, extraParams}, this,
                changeQuickRedirect, false, 10909);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HttpUtils.httpPost(url, headers, params, buildRequestContext(extraParams));
    }

    @Override
    public String executePost(String url, Map<String, String> headers, String body, Map<String, Object> extraParams) throws Exception{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, body, extraParams}, this,
                changeQuickRedirect, false, 10911);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HttpUtils.httpPostBody(url, headers, body, buildRequestContext(extraParams));
    }

    @Override
    public String executePostFile(String url, Map<String, String> headers, Map<String, String> params, Map<String, Pair<String, byte[]>> body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, params, body}, this,
                changeQuickRedirect, false, 10910);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Upload takes no extraParams, so no timeout overrides from a RequestContext apply to it.
        return HttpUtils.httpPostMultiPart(-1, url, headers, params, body);
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        if (throwable instanceof HttpResponseException) {
            return 105;
        }
        return throwable instanceof NetworkNotAvailabeException ? -106 : 0;
    }

    /**
     * Reads the status code carried by an HttpResponseException or a CronetIOException. For any
     * other throwable, or for null, the result is 0.
     */
    public int getExceptionStatusCode(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 10908);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (throwable instanceof HttpResponseException) {
            return ((HttpResponseException) throwable).getStatusCode();
        } else {
            return throwable instanceof CronetIOException ? ((CronetIOException)throwable).getStatusCode() : 0;
        }
    }

    private RequestContext buildRequestContext(Map<String, Object> extraParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 10907);
        if (result.isSupported) {
            return (RequestContext) result.result;
        }
        // A null extraParams, or one without the three timeout keys, returns a RequestContext with
        // its default timeouts.
        RequestContext requestContext = new RequestContext();
        if (extraParams != null) {
            if (extraParams.containsKey("timeout_connect")) {
                // Each timeout value must be a Long object. An Integer fails the cast with a
                // ClassCastException, and a key mapped to null fails on unboxing. For example,
                // {"timeout_read": 15000L} sets only timeout_read.
                requestContext.timeout_connect = (long)((Long)extraParams.get("timeout_connect"));
            }

            if (extraParams.containsKey("timeout_read")) {
                requestContext.timeout_read = (long)((Long)extraParams.get("timeout_read"));
            }

            if (extraParams.containsKey("timeout_write")) {
                requestContext.timeout_write = (long)((Long)extraParams.get("timeout_write"));
            }
        }

        return requestContext;
    }
}
