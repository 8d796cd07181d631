/*
 * Static access point for the ParamsProvider that HttpFetchTask reads in parseRequest.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.jvm.JvmStatic;

public final class ParamsProviderHolder {
    public static ChangeQuickRedirect quickRedirect;
    public static final ParamsProviderHolder instance = new ParamsProviderHolder();

    private ParamsProviderHolder() {
    }

    @JvmStatic
    public static final ParamsProvider getProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 3548);
        // Unless PatchProxy supplies another provider, creates a new DefaultParamsProvider on
        // every call, so requests never share an instance.
        return proxy.isSupported ? (ParamsProvider) proxy.result : new DefaultParamsProvider();
    }
}
