package com.bytedance.ies.ezpermission.core;

import java.util.List;

import kotlin.Metadata;

/**
 * 权限结果回调
 */
@Metadata
public interface PermissionResultCallback {

    /**
     * 权限结果回调
     */
    void onResult(boolean result, List<String> grantedPermissions, List<String> deniedPermissions);
}
