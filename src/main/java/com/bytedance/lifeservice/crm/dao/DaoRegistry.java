/*
 * Singleton registry that supplies BaseDaoCenter with the DAO instances built in createDaos.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

public final class DaoRegistry extends BaseDaoCenter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The only instance, since the constructor is private.
     */
    public static final DaoRegistry INSTANCE = new DaoRegistry();

    private DaoRegistry() {
    }

    /**
     * Builds a new list on every call, holding seven freshly constructed DAOs in the order they
     * are added. When PatchProxy.proxy reports isSupported, its result is cast to a List and
     * returned instead, and none of these DAOs is created.
     */
    @Override
    public List<BaseDao<?>> createDaos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4135);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<BaseDao<?>> list = new ArrayList<>();
        list.add(new NetDebugConfigDao());
        list.add(new PrivacyInfoDao());
        list.add(new SystemPermissionDao());
        list.add(new ComplianceDebugConfigDao());
        list.add(new TtwebviewDebugDao());
        list.add(new AssistantConfigDao());
        list.add(new AssistantGuideDao());
        return list;
    }
}
