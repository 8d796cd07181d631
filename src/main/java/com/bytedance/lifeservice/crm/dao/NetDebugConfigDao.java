/*
 * Describes an EnvConfig entry for SimpleDao, stored under key "netDebugConfig" in the ls_debug
 * namespace. The default value is whatever createEntity yields: a new EnvConfig on each call
 * unless PatchProxy.proxy supplies a supported result.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.config.EnvConfig;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;
import com.bytedance.lifeservice.crm.utils.dao.SimpleDao;

public final class NetDebugConfigDao extends SimpleDao {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object getDefaultValue() {
        return createEntity();
    }

    @Override
    public Class<EnvConfig> getType() {
        return EnvConfig.class;
    }

    public EnvConfig createEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4137);
        return proxy.isSupported ? (EnvConfig) proxy.result : new EnvConfig();
    }

    @Override
    public String getKey() {
        return "netDebugConfig";
    }

    @Override
    public DaoNameSpace getNameSpace() {
        // Falls back to StorageKeys only when the proxy result is unsupported. The returned
        // namespace object is shared and is not created per call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4136);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsDebug();
    }
}
