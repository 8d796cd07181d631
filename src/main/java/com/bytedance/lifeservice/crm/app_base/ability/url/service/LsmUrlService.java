/*
 * Provides the network layer's URL settings. It hands out one LsmUrlConfig and one
 * LsmCarrierUrlConfig, both created along with the service instance. It chooses the service
 * provider host by environment and reads the BOE bypass configuration from LsmSetting. The two
 * methods that do work first let PatchProxy return a patched result.
 */
package com.bytedance.lifeservice.crm.app_base.ability.url.service;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting;
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService;
import com.bytedance.lifeservice.crm.model.BoeBypassConfig;
import com.bytedance.lifeservice.crm.netrequest.service.IUrlService;
import com.bytedance.lifeservice.crm.netrequest.service.config.CarrierUrlConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.UrlConfig;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

public final class LsmUrlService implements IUrlService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per service instance; getUrlConfig and getCarrierUrlConfig return these same
     * objects on every call.
     */
    private final LsmUrlConfig mUrlConfig = new LsmUrlConfig();
    private final LsmCarrierUrlConfig mCarrierUrlConfig = new LsmCarrierUrlConfig();

    @Override
    public UrlConfig getUrlConfig() {
        return mUrlConfig;
    }

    @Override
    public CarrierUrlConfig getCarrierUrlConfig() {
        return mCarrierUrlConfig;
    }

    @Override
    public String getServiceProviderHost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 683);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // If no debug service is registered, the call counts as not BOE and the production host
        // below is returned.
        ILsDebugService debugService = ServiceManager.get().getService(ILsDebugService.class);
        if (debugService != null ? debugService.isBOE() : false) {//是否BOE
            return "provider-boe.example";
        }
        return "www.provider.example";
    }

    @Override
    public BoeBypassConfig getBoeByPassConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684);
        if (proxyResult.isSupported) {
            return (BoeBypassConfig) proxyResult.result;
        }
        // No fallback is applied here, unlike getSharedLoginTokenConfig in LsmUrlConfig, so
        // whatever the setting yields, null included, reaches the caller.
        BoeBypassConfig boeByPassConfig = SettingsManager.obtain(LsmSetting.class).boeByPassConfig();
        return boeByPassConfig;
    }
}
