/*
 * Maps a permission name to the object that knows how to check and request it. Special
 * settings-based permissions are searched first, then normal ones, and any unknown name gets a
 * plain BasePermission. Both lists are built once, on first access, and are not modified
 * afterwards.
 */
package com.bytedance.ies.ezpermission.core.permissions

import com.bytedance.ies.ezpermission.core.permissions.normal.ActivityRecognitionPermission
import com.bytedance.ies.ezpermission.core.permissions.normal.BasePermission
import com.bytedance.ies.ezpermission.core.permissions.special.AdditionalSpecialPermission
import com.bytedance.ies.ezpermission.core.permissions.special.InstallPackagesPermission
import com.bytedance.ies.ezpermission.core.permissions.special.SecondarySpecialPermission
import com.bytedance.ies.ezpermission.core.permissions.special.SpecialPermission
import com.bytedance.ies.ezpermission.core.permissions.special.WriteSettingsPermission

internal object PermissionRegistry {

    private val specialPermissions: List<SpecialPermission>
    private val normalPermissions: List<BasePermission>

    init {
        // Entries whose isSettingsBased is false are dropped right after being added, so
        // getPermission can only ever match settings-based special permissions.
        specialPermissions = ArrayList<SpecialPermission>().apply {
            add(InstallPackagesPermission())
            add(SecondarySpecialPermission())
            add(WriteSettingsPermission())
            add(AdditionalSpecialPermission())
            // 仅保留系统设置类特殊权限
            removeAll { !it.isSettingsBased }
        }
        normalPermissions = ArrayList<BasePermission>().apply {
            add(ActivityRecognitionPermission())
        }
    }

    fun getPermission(permission: String): PermissionSpec {
        // Special entries are checked first, so a name present in both lists resolves to its
        // special handler.
        val special = specialPermissions.firstOrNull { it.permissionName == permission }
        if (special != null) return special
        val normal = normalPermissions.firstOrNull { it.permissionName == permission }
        if (normal != null) return normal
        // Unknown names are never rejected; each such call builds a new BasePermission that uses
        // the standard runtime check.
        return BasePermission(permission)
    }
}
