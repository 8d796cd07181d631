/*
 * Holds one permission request as a fluent builder. It carries the entities keyed by permission
 * name and the callback for the result. requestEnabled is passed on to PermissionActivity by
 * checkRequestPermissions.
 */
package com.ss.android.cert.manager.permission;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;

public class PermissionRequest {
    public static ChangeQuickRedirect patchRedirect;
    public HashMap<String, PermissionEntity> entities;
    public PermissionHelper.PermissionCallback callback;
    /**
     * Defaults to true and has no setter, so callers change it by writing the field directly.
     */
    public boolean requestEnabled = true;

    /**
     * Stores the given map itself, so later addEntity calls modify the caller's map.
     */
    public PermissionRequest setEntities(HashMap<String, PermissionEntity> entities) {
        this.entities = entities;
        return this;
    }

    /**
     * Ignores null. A later entity with the same permission name replaces the earlier one.
     */
    public PermissionRequest addEntity(PermissionEntity entity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 12875);
        if (patchProxyResult.isSupported) {
            return (PermissionRequest) patchProxyResult.result;
        }
        if (entity == null) {
            return this;
        }
        if (this.entities == null) {
            this.entities = new HashMap<>();
        }
        this.entities.put(entity.permission, entity);
        return this;
    }

    public PermissionRequest setCallback(PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
        return this;
    }
}
