/*
 * After the request, this step offers the normal permissions still refused to explain-after
 * listeners, which answer through the continuation with a Boolean. The cached manager's listener
 * is asked first. The request's listener is asked only if no success has been reported yet.
 * Success ends the chain through awaitFinish; otherwise the next task runs.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.EzPermission
import kotlin.coroutines.suspendCoroutine

class ExplainPermissionsTask(permissionContext: PermissionContext) : PermissionTask(permissionContext) {
    override suspend fun execute() {
        // A context that is already finished skips explaining entirely.
        if (permissionContext.isFinished) {
            return executeNext()
        }
        val request = permissionContext.config
        val cachedListener = EzPermission.getCachedManager()?.explainAfterListener
        val requestListener = request.explainAfterListener
        if (cachedListener == null && requestListener == null) {
            return executeNext()
        }
        val refusedPermissions = permissionContext.permissionState
            ?.normalPermissions
            ?.flatten()
            ?.filter { permission ->
                !permission.isGrantedInActivity(permissionContext.activity)
            }
            ?.takeIf { it.isNotEmpty() }
            ?: return executeNext()

        // Starting at false lets the request listener run when there is no cached listener.
        var isExplainedSuccessfully = false
        if (cachedListener != null) {
            // Suspends until the listener resumes the continuation with its answer.
            isExplainedSuccessfully = suspendCoroutine { continuation ->
                cachedListener.awaitPermissionListResult(
                    refusedPermissions.map {
                        it.permissionName
                    },
                    continuation
                )
            }
        }
        // For example, if the cached listener answers true, the request listener is never called.
        // If it answers false, the request listener gets the same list.
        if (isExplainedSuccessfully.not() && requestListener != null) {
            isExplainedSuccessfully = suspendCoroutine { continuation ->
                requestListener.awaitPermissionListResult(
                    refusedPermissions.map {
                        it.permissionName
                    },
                    continuation
                )
            }
        }
        // On success, control goes to permissionContext.awaitFinish instead of executeNext, so the
        // remaining tasks are not started from here.
        if (isExplainedSuccessfully) {
            permissionContext.awaitFinish()
        } else {
            executeNext()
        }
    }

}
