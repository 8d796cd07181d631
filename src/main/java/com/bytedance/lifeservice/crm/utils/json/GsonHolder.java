/*
 * Builds one Gson from the shared builder factory when the holder is constructed and returns that
 * same instance from every getGson call, while commonGsonBuilder gives other code a fresh builder
 * from the same factory.
 */
package com.bytedance.lifeservice.crm.utils.json;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ss.android.ugc.aweme.utils.GsonBuilderFactory;

public class GsonHolder implements GsonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Gson gson;

    public static GsonBuilder commonGsonBuilder() {
        // Static with a null receiver, so it can be called before any holder exists.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8362);
        if (proxy.isSupported) {
            return (GsonBuilder) proxy.result;
        }
        return GsonBuilderFactory.newGsonBuilder();
    }

    @Override
    public Gson getGson() {
        return this.gson;
    }

    public GsonHolder() {
        // Built once here, so getGson does no work and every caller on this holder shares the
        // instance.
        this.gson = commonGsonBuilder().create();
    }
}
