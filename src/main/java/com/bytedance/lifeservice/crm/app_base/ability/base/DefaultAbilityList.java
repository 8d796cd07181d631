/*
 * Singleton BaseDaoCenter that registers no DAOs: createDaos returns a new, empty, mutable list on
 * each call.
 */
package com.bytedance.lifeservice.crm.app_base.ability.base;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.dao.BaseDaoCenter;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class DefaultAbilityList extends BaseDaoCenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DefaultAbilityList INSTANCE = new DefaultAbilityList();

    private DefaultAbilityList() {
    }

    @Override // com.bytedance.lifeservice.crm.dao.BaseDaoCenter
    public List<BaseDao<?>> createDaos() {
        // If the patch proxy reports isSupported, its result is returned in place of the empty
        // list, so a patch can supply DAOs without changing this class.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 629);
        return proxy.isSupported ? (List) proxy.result : new ArrayList();
    }
}
