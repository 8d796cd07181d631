/*
 * Reports the final outcome to this request's result listener and to the global one on the cached
 * manager, using whatever earlier tasks left pending in PermissionState, then calls the next task.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission

class ResultNotifyTask(permissionContext: PermissionContext) : PermissionTask(permissionContext) {
    override suspend fun execute() {
        val permissionListener = permissionContext.config.resultListener
        val cacheManager = EzPermission.getCachedManager()
        val globalResultListener = cacheManager?.resultListener
        val callback = permissionContext.permissionState

        // True only if all three pending lists are empty; a single remaining skipped permission
        // makes it false.
        val isSuccess =
            callback.normalPermissions.isEmpty() && callback.specialPermissions.isEmpty() && callback.skipPermissions.isEmpty()

        // Denied names go normal first, then special, then skipped; both listeners get the same
        // lists, and a missing listener is passed over.
        val deniedPermissions = ArrayList<String>()
        deniedPermissions.addAll(callback.normalPermissions.flatten().map { it.permissionName })
        deniedPermissions.addAll(callback.specialPermissions.map { it.permissionName })
        deniedPermissions.addAll(callback.skipPermissions.map { it.permissionName })

        permissionListener?.onResult(isSuccess, callback.grantedPermissions.map { it.permissionName }, deniedPermissions)
        globalResultListener?.onResult(isSuccess, callback.grantedPermissions.map { it.permissionName }, deniedPermissions)
        executeNext()
    }
}
