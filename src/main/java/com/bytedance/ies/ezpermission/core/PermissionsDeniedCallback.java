package com.bytedance.ies.ezpermission.core;

import java.util.List;

import kotlin.Metadata;

/**
 * 权限被拒绝回调
 */
@Metadata
public interface PermissionsDeniedCallback {

    /**
     * 权限被拒绝回调
     */
    void onPermissionsDenied(List<String> deniedPermissions);
}
