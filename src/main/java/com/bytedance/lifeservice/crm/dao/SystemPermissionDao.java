/*
 * Describes a PermissionModel2 entry for SimpleDao under key "systemPermission" in the
 * ls_permission namespace. Its default value comes from createEntity: a supported PatchProxy.proxy
 * result if there is one, else a new PermissionModel2. Each call without a supported result
 * therefore returns a distinct object.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.permission.PermissionModel2;
import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;
import com.bytedance.lifeservice.crm.utils.dao.SimpleDao;

public final class SystemPermissionDao extends SimpleDao {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Object getDefaultValue() {
        return createEntity();
    }

    @Override
    public Class<PermissionModel2> getType() {
        return PermissionModel2.class;
    }

    public PermissionModel2 createEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4143);
        return proxy.isSupported ? (PermissionModel2) proxy.result : new PermissionModel2();
    }

    @Override
    public String getKey() {
        return "systemPermission";
    }

    @Override
    public DaoNameSpace getNameSpace() {
        // The cast assumes a supported proxy result is a DaoNameSpace; otherwise the shared
        // ls_permission namespace from StorageKeys is returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4142);
        return proxy.isSupported ? (DaoNameSpace) proxy.result : StorageKeys.INSTANCE.getLsPermission();
    }
}
