/*
 * Decides whether to send the user to the system settings page for normal permissions that can no
 * longer show a rationale, then drops whatever is granted before the next task runs. The
 * manager-level listener is asked first. The request-level listener is asked only when the manager
 * listener is absent or answers false. Each listener resumes a suspended coroutine with a Boolean,
 * so execute waits for that answer.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission
import com.bytedance.ies.ezpermission.log.PermissionLogger
import com.bytedance.ies.ezpermission.utils.PermissionUtils
import kotlin.coroutines.suspendCoroutine

class OpenSettingsTask(permissionContext: PermissionContext) : PermissionTask(permissionContext) {

    override suspend fun execute() {
        val requestConfig = permissionContext.config
        val managerListener = EzPermission.getCachedManager()?.permanentDeniedListener
        val requestListener = requestConfig.permanentDeniedListener
        val callback = permissionContext.permissionState
        val permissions = callback.normalPermissions

        if (managerListener != null || requestListener != null) {
            // Groups are flattened and only permissions that would not show a rationale are kept;
            // these are the ones passed to the listeners.
            val openSettings = permissions.flatten()
                .filter { !it.shouldShowRationale(permissionContext.activity) }

            if (openSettings.isNotEmpty()) {
                PermissionLogger.log("On permission denied:$openSettings")

                // The request's listener is only asked when the manager's listener did not agree.
                val canOpenSettings = if (managerListener != null) suspendCoroutine<Boolean> { continuation ->
                    managerListener.onPermanentDenied(openSettings.map { it.permissionName }, continuation)
                } else false
                val finalCanOpenSettings = if (!canOpenSettings && requestListener != null) suspendCoroutine<Boolean> { continuation ->
                    requestListener.onPermanentDenied(openSettings.map { it.permissionName }, continuation)
                } else canOpenSettings
                if (finalCanOpenSettings) {
                    PermissionLogger.log("Start open setting page")
                    val context = permissionContext.context
                    // The app details intent is used only when no settings intent is returned.
                    val settingIntent = PermissionUtils.getSettingsIntent(context)
                        ?: PermissionUtils.getAppDetailsIntent(context)
                    permissionContext.resultHandler?.startForResult(settingIntent) { _, _ -> }
                    // Grant status is read right after the settings intent is started: granted
                    // permissions are recorded, then removed from their groups.
                    callback.grantedPermissions.addAll(openSettings.filter { it.isGrantedInContext(permissionContext.context) })
                    permissions.forEach { it.removeAll { it.isGrantedInContext(permissionContext.context) } }
                    // Groups that end up empty are removed, so no empty group remains in the list.
                    permissions.removeAll { it.isEmpty() }
                }
            }
        }

        // Runs in every case, even when no listener exists or settings were not opened.
        executeNext()
    }

}
