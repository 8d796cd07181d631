/*
 * Default ICommercializeService that hands out empty default implementations of four sub-services.
 * Each getter first offers the call to PatchProxy with its own id and returns the patched result
 * when isSupported. Otherwise it constructs a new default object, so repeated calls return
 * distinct instances and no state is shared between them.
 */
package com.ss.android.ugc.aweme.commercialize.service;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class CommercializeServiceDefault implements ICommercializeService {
    /**
     * Static redirect shared by all four getters, passed to PatchProxy.proxy with an empty
     * argument array and isStatic set to false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.ss.android.ugc.aweme.commercialize.service.ICommercializeService
    public SendTrackService getSendTrackService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26413);
        if (proxy.isSupported) {
            return (SendTrackService) proxy.result;
        }
        // A fresh instance is created per call; the package-private constructor is reachable
        // because both classes share this package.
        return new SendTrackServiceDefault();
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.ICommercializeService
    public AdRouterTaskFactoryService getAdRouterTaskFactoryService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26416);
        if (proxy.isSupported) {
            return (AdRouterTaskFactoryService) proxy.result;
        }
        return new AdRouterTaskFactoryServiceDefault();
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.ICommercializeService
    public CommerceImmunityService getCommerceImmunityService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26414);
        if (proxy.isSupported) {
            return (CommerceImmunityService) proxy.result;
        }
        return new CommerceImmunityServiceDefault();
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.ICommercializeService
    public AdEventSecureService getAdEventSecureService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26415);
        if (proxy.isSupported) {
            return (AdEventSecureService) proxy.result;
        }
        return new AdEventSecureServiceDefault();
    }
}
