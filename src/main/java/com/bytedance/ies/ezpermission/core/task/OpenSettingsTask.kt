package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission
import com.bytedance.ies.ezpermission.util.PermissionChecker
import kotlin.coroutines.suspendCoroutine

class OpenSettingsTask(permissionContext: PermissionContext) : PermissionTask(permissionContext) {

    override suspend fun execute() {
        val requestConfig = permissionContext.getConfig()
        val managerListener = EzPermission.getCachedManager()?.getPermanentDeniedListener()
        val requestListener = requestConfig.getPermanentDeniedListener()
        val callback = permissionContext.getCallback()
        val permissions = callback.getNormalPermissions()

        // Without either listener nothing is asked and the chain just continues.
        if (managerListener != null || requestListener != null) {
            val openSettings = permissions.flatten()
                .filter { it.shouldShowRationale(permissionContext.getActivity()) }

            if (openSettings.isNotEmpty()) {
                PermissionChecker.log("On permission denied:$openSettings")

                // The request's listener is only asked when the manager's listener did not agree.
                val canOpenSettings = if (managerListener != null) suspendCoroutine<Boolean> { continuation ->
                    managerListener.onPermanentDenied(openSettings.map { it.permissionName }, continuation)
                } else false
                // Runs only when the manager listener is absent or resumed with false; otherwise
                // the manager's answer stands.
                val finalCanOpenSettings = if (!canOpenSettings && requestListener != null) suspendCoroutine<Boolean> { continuation ->
                    requestListener.onPermanentDenied(openSettings.map { it.permissionName }, continuation)
                } else canOpenSettings
                if (finalCanOpenSettings) {
                    PermissionChecker.log("Start open setting page")
                    val context = permissionContext.getContext()
                    val settingIntent = PermissionChecker.getSettingsIntent(context)
                        ?: PermissionChecker.getAppDetailsIntent(context)
                    // The result lambda ignores its arguments, and grants are rechecked on the
                    // following lines instead of in that callback.
                    permissionContext.getResultHandler()?.startForResult(settingIntent) { _, _ -> }
                    // Only permissions now granted move to the granted list.
                    callback.getGrantedPermissions().addAll(openSettings.filter { it.isGrantedInContext(permissionContext.getContext()) })
                    // Granted entries leave each group, then groups left empty are dropped so
                    // later tasks see only what is still denied.
                    permissions.forEach { it.removeAll { it.isGrantedInContext(permissionContext.getContext()) } }
                    permissions.removeAll { it.isEmpty() }
                }
            }
        }

        // Runs whether or not settings were opened, so the chain always continues.
        executeNext()
    }

}
