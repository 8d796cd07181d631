/*
 * Before the system request, this pipeline step hands the normal permissions not yet granted in
 * the activity to explain-before listeners and waits for each listener to resume. The global
 * cached manager's listener runs first, then the request's own. The chain moves on through
 * executeNext once both have resumed, or right away when neither listener is set or nothing is
 * missing.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission
import com.bytedance.ies.ezpermission.log.PermissionLogger
import kotlin.coroutines.suspendCoroutine

class ExplainCallbackTask(permissionContext: PermissionContext) :
    PermissionTask(permissionContext) {
    override suspend fun execute() {
        val request = permissionContext.config
        val cachedListener = EzPermission.getCachedManager()?.explainBeforeListener
        val requestListener = request.explainBeforeListener
        if (cachedListener == null && requestListener == null) {
            return executeNext()
        }
        // Permission groups are flattened into a single list. An empty or null result returns
        // through the elvis branch straight to the next task.
        val needExplainPermissions = permissionContext.permissionState
            ?.normalPermissions
            ?.flatten()
            ?.filter { permission ->
                !permission.isGrantedInActivity(permissionContext.activity)
            }?.takeIf { it.isNotEmpty() }
            ?: return executeNext()

        PermissionLogger.log("On explain before:$needExplainPermissions")
        if (cachedListener != null) {
            // Suspends until the listener resumes the continuation.
            suspendCoroutine<Unit> { continuation ->
                cachedListener.awaitPermissionRationale(
                    needExplainPermissions.map { it.permissionName },
                    continuation
                )
            }
        }
        if (requestListener != null) {
            // This listener is called whether or not the cached one ran, with the same names. If a
            // listener never resumes, the chain stays suspended here.
            suspendCoroutine<Unit> { continuation ->
                requestListener.awaitPermissionRationale(
                    needExplainPermissions.map { it.permissionName },
                    continuation
                )
            }
        }
        executeNext()
    }
}
