/*
 * Requests the non-special permissions group by group, moving each granted one from its pending
 * group into the granted list before handing control to the next task. It works on the
 * PermissionState already on the context, so a task that sets it, such as PermissionPreDealTask,
 * must run first.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission
import com.bytedance.ies.ezpermission.log.PermissionLogger
import com.bytedance.ies.ezpermission.core.result.PermissionRequester

class NormalPermissionTask(permissionContext: PermissionContext) : PermissionTask(permissionContext) {

    override suspend fun execute() {
        val holder = createResultHolder()

        val config = permissionContext.config
        val callback = permissionContext.permissionState
        val permissionListener = config.onRequestListener
        val grantedResult = callback.grantedPermissions
        val normalPermissions = callback.normalPermissions

        PermissionLogger.log("Start request normal permissions:$normalPermissions")
        // Groups are requested one after another; the denied callback notifies both the cached
        // manager's listener and this request's listener.
        normalPermissions.forEach { groupList ->
            val permissionCodes = groupList.map { it.permissionName }
            val permissionNames = groupList.map { it.permissionName }

            val permissionsDenied: () -> Unit = {
                EzPermission.getCachedManager()?.onRequestListener?.onPermissionsDenied(permissionCodes)
                permissionListener?.onPermissionsDenied(permissionCodes)
            }

            val permissionResult = holder.requestPermissions(permissionNames, permissionsDenied)
            // If a group [A, B] comes back with A in the result, A joins the granted list and the
            // group shrinks to [B].
            grantedResult.addAll(groupList.filter { permissionResult.contains(it.permissionName) })
            groupList.removeAll { permissionResult.contains(it.permissionName) }
        }

        // Fully granted groups end up empty and are dropped, leaving only what ResultNotifyTask
        // reports as denied.
        normalPermissions.removeAll { it.isEmpty() }
        executeNext()
    }

    // Requests go through the fragment when one is set, otherwise through the activity.
    private fun createResultHolder(): PermissionRequester {
        val config = permissionContext.config
        val fragment = config.fragment

        return if (fragment != null) {
            val permissionResultHolder = PermissionRequester(fragment)
            permissionContext.resultHandler = permissionResultHolder
            permissionResultHolder
        } else {
            // With no fragment, the activity must be set, or the !! throws.
            val permissionResultHolder =
                PermissionRequester(config.activity!!)

            permissionContext.resultHandler = permissionResultHolder
            permissionResultHolder
        }
    }
}
