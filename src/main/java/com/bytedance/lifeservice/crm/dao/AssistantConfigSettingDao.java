/*
 * Describes a stored IconLinkConfig entry for BaseDao, with key "assistantSetting". getNameSpace
 * first asks PatchProxy.proxy and falls back only when the result's isSupported is false. The
 * fallback is StorageKeys' lsm_assistant namespace, the same one AssistantConfigDao returns, so
 * the two entries differ only in key and type.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;

public final class AssistantConfigSettingDao extends BaseDao<IconLinkConfig> {
    public static ChangeQuickRedirect quickRedirect;
    private final String tableName = "AssistantConfigSettingDao";

    @Override
    public Class<IconLinkConfig> getType() {
        return IconLinkConfig.class;
    }

    @Override
    public String getKey() {
        return "assistantSetting";
    }

    @Override
    public DaoNameSpace getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4128);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsmAssistant();
    }
}
