/*
 * Selects which kind of push permission is checked, functional or customized; getType returns the
 * constant's fixed string, such as "functional" for PERMISSION_TYPE_FUNCTIONAL.
 */
package com.ss.android.ugc.awemepushapi;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

/**
 * 校验推送权限的type
 */
@Metadata
public enum PermissionType {

    // 检测功能性权限
    PERMISSION_TYPE_FUNCTIONAL("functional"),
    // 检测定制化权限
    PERMISSION_TYPE_CUSTOMIZED("customized");

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String type;

    PermissionType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

}
