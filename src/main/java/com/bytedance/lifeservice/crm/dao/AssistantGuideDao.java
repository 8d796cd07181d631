/*
 * Describes a stored AssistantGuideModel entry for BaseDao under key "assistant_guide". Unlike the
 * two assistant config DAOs, it uses its own lsm_assistant_guide namespace from StorageKeys.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.page.AssistantGuideModel;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;

public final class AssistantGuideDao extends BaseDao<AssistantGuideModel> {
    public static ChangeQuickRedirect quickRedirect;
    private final String tableName = "AssistantGuideDao";

    @Override
    public Class<AssistantGuideModel> getType() {
        return AssistantGuideModel.class;
    }

    @Override
    public String getKey() {
        return "assistant_guide";
    }

    @Override
    public DaoNameSpace getNameSpace() {
        // A supported PatchProxy result replaces the StorageKeys namespace, and the cast assumes
        // that result is a DaoNameSpace.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4129);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsmAssistantGuide();
    }
}
