/*
 * Default PermissionSpec for a single runtime permission name. Grant and rationale checks delegate
 * straight to PermissionUtils, and subclasses override only the checks that differ by platform
 * version or permission kind.
 */
package com.bytedance.ies.ezpermission.core.permissions.normal

import android.app.Activity
import android.content.Context
import com.bytedance.ies.ezpermission.utils.PermissionUtils
import com.bytedance.ies.ezpermission.core.permissions.PermissionSpec

open class BasePermission(private val permission: String) : PermissionSpec {

    override fun getPermissionName(): String = permission

    override fun isGrantedInContext(context: Context): Boolean {
        return PermissionUtils.isGranted(context, permission)
    }

    override fun isGrantedInActivity(context: Activity): Boolean {
        return PermissionUtils.isGranted(context, permission)
    }

    override fun shouldShowRationale(context: Activity): Boolean {
        return PermissionUtils.shouldShowRationale(context, permission)
    }

    /**
     * Returns the bare name, so lists of these print as plain permission strings.
     */
    override fun toString(): String = permissionName
}
