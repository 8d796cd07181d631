/*
 * Fallback ParamsProvider that adds no query parameters to fetch URLs.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DefaultParamsProvider implements ParamsProvider {
    public static ChangeQuickRedirect quickRedirect;

    @Override // com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.ParamsProvider
    public Map<String, String> getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3549);
        // Unless PatchProxy supplies a map, each call returns a new empty LinkedHashMap, so
        // appendProvidedParams returns early and adds nothing.
        return proxy.isSupported ? (Map) proxy.result : new LinkedHashMap();
    }
}
