/*
 * Asks for each pending special permission in turn inside a suspending task. Before each request,
 * optional application-level and per-request callbacks can veto it by resuming a continuation with
 * a boolean. A permission already granted in the context counts as granted. Otherwise its settings
 * intent is launched through the result handler, and the grant is checked again when the result
 * comes back. Granted permissions move from the shared special list to the granted list, and then
 * the chain continues.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission
import com.bytedance.ies.ezpermission.core.permissions.special.SpecialPermission
import com.bytedance.ies.ezpermission.log.PermissionLogger
import kotlin.coroutines.suspendCoroutine

class SpecialPermissionTask(permissionContext: PermissionContext) : PermissionTask(permissionContext) {

    override suspend fun execute() {
        val config = permissionContext.config
        val context = permissionContext.context
        val byRequestListener = config.onRequestListener
        // This is the state's own granted collection, so adding to it below changes the shared
        // permission state in place.
        val allowedPermissions = permissionContext.permissionState.grantedPermissions
        val applicationCallback =
            EzPermission.getCachedManager()?.beforeSpecialPermissionCallback
        val activityCallback = config.beforeSpecialPermissionCallback

        val specialPermissions = permissionContext.permissionState.specialPermissions
        PermissionLogger.log("Start request special permissions:${specialPermissions}")

        // Removal waits until after the loop so that the collection being iterated is not changed
        // while the loop runs.
        val processedPermissions = mutableListOf<SpecialPermission>()
        for (specialPermission in specialPermissions) {

            // The application callback is asked first; the activity callback only if it agreed
            val shouldRequestPermission = if (applicationCallback == null && activityCallback == null) {
                true
            } else if (applicationCallback != null) {
                val shouldShowRequestPermissionRationale = suspendCoroutine<Boolean> { continuation ->
                    applicationCallback.handlePermission(specialPermission.permissionName, continuation)
                }
                // If the application callback resumes with false, the && short-circuits and the
                // activity callback is never asked.
                shouldShowRequestPermissionRationale && (activityCallback == null || suspendCoroutine<Boolean> { continuation ->
                    activityCallback.handlePermission(specialPermission.permissionName, continuation)
                })
            } else {
                // Reached only when the activity callback exists without an application callback,
                // so only the activity callback is asked.
                activityCallback == null || suspendCoroutine<Boolean> { continuation ->
                    activityCallback.handlePermission(specialPermission.permissionName, continuation)
                }
            }

            if (shouldRequestPermission) {

                val granted = if (specialPermission.isGrantedInContext(context)) {
                    true
                } else {
                    val intent = specialPermission.createSettingsIntent(permissionContext.activity)
                    if (intent == null) {
                        false
                    } else {
                        // If resultHandler is null, the elvis makes this false. The result lambda
                        // ignores both of its arguments and re-checks the setting in the context,
                        // so the granted value depends on the live setting, not on the returned
                        // result code.
                        permissionContext.resultHandler?.startForResult(intent,
                            {
                                EzPermission.getCachedManager()?.onRequestListener?.onPermissionsDenied(
                                    listOf(specialPermission.permissionName)
                                )
                                byRequestListener?.onPermissionsDenied(
                                    listOf(specialPermission.permissionName)
                                )
                            }) { _, _ ->
                            specialPermission.isGrantedInContext(permissionContext.context)
                        } ?: false
                    }
                }

                // Vetoed or denied permissions stay in specialPermissions.
                if (granted) {
                    allowedPermissions.add(specialPermission)
                    processedPermissions.add(specialPermission)
                }
            }

        }

        specialPermissions.removeAll(processedPermissions)
        // Runs even when nothing was granted.
        executeNext()
    }

}
