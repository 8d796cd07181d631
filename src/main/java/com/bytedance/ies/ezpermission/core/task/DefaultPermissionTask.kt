/*
 * Filters and settles a permission request held in a shared PermissionContext before any prompt is
 * shown. execute runs requestNormalPermissions only when a global or per-request normal-permission
 * checker is set, and then always calls dispatchResult. Both methods edit the same
 * normalPermissions groups in place, moving entries into skipPermissions or grantedPermissions, so
 * filtering finishes before granted entries are sorted out. When nothing is left to request, the
 * result listener is called; otherwise control passes on through executeNext.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission
import com.bytedance.ies.ezpermission.log.PermissionLogger
import kotlin.coroutines.suspendCoroutine

class DefaultPermissionTask(permissionContext: PermissionContext) :
    PermissionTask(permissionContext) {

    override suspend fun execute() {
        val config = permissionContext.config
        val globalNormalChecker =
            EzPermission.getCachedManager()?.beforeNormalPermissionCallback
        val checker = config.beforeNormalPermissionCallback
        if (globalNormalChecker != null || checker != null) {
            requestNormalPermissions()
        }
        dispatchResult()
    }

    suspend fun requestNormalPermissions() {
        val config = permissionContext.config
        val callback = permissionContext.permissionState
        val globalNormalChecker =
            EzPermission.getCachedManager()?.beforeNormalPermissionCallback
        val checker = config.beforeNormalPermissionCallback

        val normal = callback.normalPermissions
        val normalIterator = normal.iterator()
        while (normalIterator.hasNext()) {
            val group = normalIterator.next()
            if (globalNormalChecker != null) {
                val groupIterator = group.iterator()
                while (groupIterator.hasNext()) {
                    val e = groupIterator.next()
                    // Each permission suspends until the global checker resumes the continuation.
                    // A false answer moves the permission to skipPermissions and removes it from
                    // its group through the iterator, so the loop stays valid while the group is
                    // being edited.
                    val res = suspendCoroutine<Boolean> { cont ->
                        globalNormalChecker.awaitPermissionCheck(e.getPermissionName(), cont)
                    }
                    if (!res) {
                        callback.skipPermissions.add(e)
                        groupIterator.remove()
                    }
                }
            }
            // An emptied group is skipped; otherwise the group checker decides.
            var keep = group.isNotEmpty()
            if (keep && checker != null) {
                // The per-request checker sees only the names left after the global pass. For
                // example, a group of three with one rejected gives a two-name list.
                keep = suspendCoroutine<Boolean> { cont ->
                    checker.awaitPermissionList(group.map { it.getPermissionName() }, cont)
                }
            }
            // A rejected group is removed from normalPermissions, and all of its remaining entries
            // go to skipPermissions.
            if (!keep) {
                callback.skipPermissions.addAll(group)
                normalIterator.remove()
            }
        }
        PermissionLogger.log("After skip normal permission \n   normal:$normal\n    skip:${callback.skipPermissions}")
    }

    suspend fun dispatchResult() {
        val context = permissionContext.context
        val config = permissionContext.config
        val callback = permissionContext.permissionState

        val normal = callback.normalPermissions
        val normalIterator = normal.iterator()

        while (normalIterator.hasNext()) {
            val group = normalIterator.next()
            val permissionIterator = group.iterator()
            while (permissionIterator.hasNext()) {
                val permission = permissionIterator.next()
                // Already granted permissions move to grantedPermissions. A group left empty is
                // then removed, so normal ends up holding only what still needs asking.
                if (permission.isGrantedInContext(context)) {
                    permissionIterator.remove()
                    callback.grantedPermissions.add(permission)
                }
            }

            if (group.isEmpty()) {
                normalIterator.remove()
            }
        }

        // The listener's first argument is true only when nothing was skipped. For example, one
        // granted and one skipped permission gives false.
        if (normal.isEmpty() && callback.specialPermissions.isEmpty()) {
            PermissionLogger.log("No permissions to be request, callback now")
            val listener = config.resultListener
            listener?.onResult(
                callback.skipPermissions.isEmpty(),
                callback.grantedPermissions.map { it.getPermissionName() },
                callback.skipPermissions.map { it.getPermissionName() },
            )
        } else {
            executeNext()
        }
    }
}
