/*
 * Holds a singleton that builds TTNet RequestContext objects with fixed connect, read and write
 * timeouts. Callers reach it only through instance, since the constructor is private.
 */
package com.bytedance.lifeservice.crm.netrequest;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ttnet.http.RequestContext;

import kotlin.Metadata;

@Metadata
public final class RequestConfig2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RequestConfig2 instance = new RequestConfig2();

    private RequestConfig2(){}

    public RequestContext createRequestContext() {
        // When PatchProxy reports the call as supported, its result replaces the body below; the
        // guarded methods in the other classes follow the same pattern.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6778);
        if (proxy.isSupported) {
            return (RequestContext) proxy.result;
        }
        // A new context is built on every call, so one caller changing its timeouts does not
        // affect another's.
        RequestContext requestContext = new RequestContext();
        requestContext.timeout_connect = 30000;
        requestContext.timeout_read = 30000;
        requestContext.timeout_write = 30000;
        return requestContext;
    }
}
