/*
 * Describes a stored PageBlacklistConfig entry for BaseDao: its class, its key "assistant" and its
 * namespace from StorageKeys. The namespace comes from PatchProxy.proxy when that call reports
 * isSupported; otherwise it is the lsm_assistant namespace, which AssistantConfigSettingDao
 * returns as well.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;

public final class AssistantConfigDao extends BaseDao<PageBlacklistConfig> {
    /**
     * Passed to the PatchProxy.proxy call in getNameSpace.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final String tableName = "AssistantConfigDao";

    @Override
    public Class<PageBlacklistConfig> getType() {
        return PageBlacklistConfig.class;
    }

    @Override
    public String getKey() {
        return "assistant";
    }

    @Override
    public DaoNameSpace getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4127);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsmAssistant();
    }
}
