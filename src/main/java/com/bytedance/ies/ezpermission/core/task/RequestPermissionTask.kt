package com.bytedance.ies.ezpermission.core.task

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.entry.auth.CertAuthEntry
import com.bytedance.ies.ezpermission.util.PermissionChecker
import java.util.Collections

class RequestPermissionTask(permissionContext: PermissionContext) :
    PermissionTask(permissionContext) {

    override suspend fun execute() {
        val requestConfig = permissionContext.getConfig()
        if (requestConfig.getCert() == null) {
            // No cert configured means the cert check is skipped entirely and the chain continues.
            executeNext()
            return
        }
        try {
            CertAuthEntry.checkSDKCert(
                requestConfig.getCert(),
                arrayOf("permission"),
                "EzPermission",
                "requestPermission"
            )
            executeNext()
        } catch (e: BPEAException) {
            PermissionChecker.log("auth failed ${requestConfig.getCert()}")
            requestConfig.getCheckCertCallback()?.onCertError(requestConfig.getCert(), e)
            // On cert failure every normal and special permission is reported as denied and the
            // chain stops here.
            val allPermissions = mutableListOf<String>()
            val permissionCallback = permissionContext.getCallback()
            val normalPermissions = permissionCallback.getNormalPermissions()
            normalPermissions.forEach { allPermissions.addAll(it.map { it.permissionName }) }
            allPermissions.addAll(permissionCallback.getSpecialPermissions().map { it.permissionName })
            // Reported as not granted with an empty granted list.
            requestConfig.getResultListener()?.onResult(false, Collections.emptyList(), allPermissions)
            return
        }
    }
}
