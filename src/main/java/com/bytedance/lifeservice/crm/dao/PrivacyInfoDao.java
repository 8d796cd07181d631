/*
 * Describes a PrivacyModel entry for SimpleDao under key "privacyInfo" in the ls_privacy
 * namespace. getDefaultValue and createEntity share one path: a supported PatchProxy.proxy result
 * wins, otherwise a new PrivacyModel is built. The fallback branch therefore never hands out a
 * shared default instance.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.privacy.PrivacyModel;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;
import com.bytedance.lifeservice.crm.utils.dao.SimpleDao;

public final class PrivacyInfoDao extends SimpleDao {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object getDefaultValue() {
        return createEntity();
    }

    @Override
    public Class<PrivacyModel> getType() {
        return PrivacyModel.class;
    }

    public PrivacyModel createEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4141);
        return proxy.isSupported ? (PrivacyModel) proxy.result : new PrivacyModel();
    }

    @Override
    public String getKey() {
        return "privacyInfo";
    }

    @Override
    public DaoNameSpace getNameSpace() {
        // Returns the single ls_privacy namespace held by StorageKeys unless the proxy result is
        // supported.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4140);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsPrivacy();
    }
}
