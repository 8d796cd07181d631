/*
 * Checks the request's cert with CertAuthEntry before letting the task chain continue, and skips
 * the check when no cert is set. When the check throws BPEAException, it logs the failure,
 * notifies the cert callback and ends the chain. It then reports false to the result listener,
 * with an empty list and the names of all normal and special permissions.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.entry.auth.CertAuthEntry
import com.bytedance.ies.ezpermission.log.PermissionLogger
import java.util.Collections

class RequestPermissionTask(permissionContext: PermissionContext) :
    PermissionTask(permissionContext) {

    override suspend fun execute() {
        val requestConfig = permissionContext.config
        if (requestConfig.cert == null) {
            executeNext()
            return
        }
        try {
            CertAuthEntry.checkSDKCert(
                requestConfig.cert,
                arrayOf("permission"),
                "EzPermission",
                "requestPermission"
            )
            // Because this call sits inside the try, a BPEAException thrown by a later task also
            // lands in the catch below.
            executeNext()
        } catch (e: BPEAException) {
            PermissionLogger.log("auth failed ${requestConfig.cert}")
            requestConfig.checkCertCallback?.onCertError(requestConfig.cert, e)
            val allPermissions = mutableListOf<String>()
            val permissionCallback = permissionContext.permissionState
            val normalPermissions = permissionCallback.normalPermissions
            // Normal permissions are stored in groups, so each group's names are added one by one.
            normalPermissions.forEach { allPermissions.addAll(it.map { it.permissionName }) }
            allPermissions.addAll(permissionCallback.specialPermissions.map { it.permissionName })
            requestConfig.resultListener?.onResult(false, Collections.emptyList(), allPermissions)
            // Returning here stops the chain, and no later task executes.
            return
        }
    }
}
