/*
 * Supplies the shared-login-token domain configuration for UrlConfig. getSharedLoginTokenConfig
 * returns the specialDomainConfig setting when it is present. Otherwise it returns a new
 * SharedLoginTokenConfig, built on that call, whose extra domain list is HostConfig's trusted
 * hosts.
 */
package com.bytedance.lifeservice.crm.app_base.ability.url.service;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting;
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.UrlConfig;
import com.bytedance.news.common.settings.SettingsManager;

import java.util.List;

public final class LsmUrlConfig implements UrlConfig {
    /**
     * Passed to PatchProxy.proxy; a result marked isSupported is returned in place of the method
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Package-private; LsmUrlService in the same package constructs the instance it hands out.
     */
    LsmUrlConfig() {
    }

    @Override
    public SharedLoginTokenConfig getSharedLoginTokenConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 681);
        if (proxyResult.isSupported) {
            return (SharedLoginTokenConfig) proxyResult.result;
        }
        SharedLoginTokenConfig sharedLoginTokenConfig = SettingsManager.obtain(LsmSetting.class).specialDomainConfig();
        if (sharedLoginTokenConfig == null) {
            // Fall back to the built-in trusted hosts when the setting is absent
            sharedLoginTokenConfig = new SharedLoginTokenConfig();
            // The raw List cast passes the trusted hosts list to the setter without any element
            // type check.
            sharedLoginTokenConfig.setAdditionalSharedLoginTokenDomainList((List) HostConfig.HostUrls.INSTANCE.getTrustedHosts());
        }
        return sharedLoginTokenConfig;
    }
}
