/*
 * Resolves each configured permission name through PermissionRegistry, keeping the configured
 * grouping, then splits the specs into ordinary groups and one flat list of special permissions.
 * Both go into a new PermissionState on the context, replacing any earlier one, before the next
 * task runs.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.log.PermissionLogger
import com.bytedance.ies.ezpermission.core.permissions.PermissionRegistry
import com.bytedance.ies.ezpermission.core.permissions.PermissionSpec
import com.bytedance.ies.ezpermission.core.permissions.special.SpecialPermission

/**
 * preDeal permissions, such as group and dispose special permissions
 */
class PermissionPreDealTask(permissionContext: PermissionContext) : PermissionTask(permissionContext) {

    override suspend fun execute() {
        val config = permissionContext.config
        val permissionList = config.permissionList

        val allPermissions = permissionList.map { innerPermissionList ->
            innerPermissionList.map { PermissionRegistry.getPermission(it) }
        }

        // Special permissions are removed from each group and groups left empty are dropped: [[A,
        // S1], [S2]] with S1 and S2 special gives [[A]] here and [S1, S2] below, in configured
        // order.
        val normalPermissions = allPermissions.map { list ->
            list.filter { it !is SpecialPermission }
        }.filter { it.isNotEmpty() } as MutableList<MutableList<PermissionSpec>>

        val specialPermissions = allPermissions.flatten().filterIsInstance<SpecialPermission>() as MutableList<SpecialPermission>
        permissionContext.permissionState = PermissionState(normalPermissions = normalPermissions, specialPermissions = specialPermissions)

        PermissionLogger.log("Permission pre deal finish\n    normal:$normalPermissions\n     special:$specialPermissions")
        executeNext()
    }
}
