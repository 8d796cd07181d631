/*
 * Describes a LaunchConfig entry for SimpleDao, stored in the ls_compliance namespace under key
 * "compliance_debug_config". getDefaultValue delegates to createEntity, so each default is a fresh
 * LaunchConfig unless PatchProxy.proxy supplies one.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.config.LaunchConfig;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;
import com.bytedance.lifeservice.crm.utils.dao.SimpleDao;

public final class ComplianceDebugConfigDao extends SimpleDao {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object getDefaultValue() {
        return createEntity();
    }

    @Override
    public Class<LaunchConfig> getType() {
        return LaunchConfig.class;
    }

    /**
     * createEntity and getNameSpace both check PatchProxy.proxy first and use its result only when
     * isSupported is true. Here the cast expects that result to be a LaunchConfig.
     */
    public LaunchConfig createEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4134);
        return proxy.isSupported ? (LaunchConfig) proxy.result : new LaunchConfig();
    }

    @Override
    public String getKey() {
        return "compliance_debug_config";
    }

    @Override
    public DaoNameSpace getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4133);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsCompliance();
    }
}
