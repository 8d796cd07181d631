/*
 * Describes a FeatureSwitch entry for SimpleDao under key "ttwebview_debug". Its default comes
 * from createEntity, which returns a new FeatureSwitch unless PatchProxy.proxy reports a supported
 * result.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.config.FeatureSwitch;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;
import com.bytedance.lifeservice.crm.utils.dao.SimpleDao;

public final class TtwebviewDebugDao extends SimpleDao {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object getDefaultValue() {
        return createEntity();
    }

    @Override
    public Class<FeatureSwitch> getType() {
        return FeatureSwitch.class;
    }

    public FeatureSwitch createEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4145);
        return proxy.isSupported ? (FeatureSwitch) proxy.result : new FeatureSwitch();
    }

    @Override
    public String getKey() {
        return "ttwebview_debug";
    }

    /**
     * Returns the ls_compliance namespace, the same one ComplianceDebugConfigDao uses. The two
     * entries share that namespace and differ in key and stored type.
     */
    @Override
    public DaoNameSpace getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4144);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsCompliance();
    }
}
