/*
 * Bridges a request-permission call to the host's permission manager. handle resolves the
 * permission name, gets an Android Context from the host, and then calls
 * PermissionManager2.checkAndRequest with shouldRequest set. The outcome comes back through a
 * PermissionCallback. postStatusToMain wraps its status description in a result model and delivers
 * it on the main thread. An unresolved name or a missing Context ends the call before the manager
 * is reached.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.permission

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionParam.Permission.Companion.fromName
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

class PermissionAccessMethod : RequestPermissionMethod() {
    private val statusKey = "status"

    override fun handle(params: RequestPermissionMethod.RequestPermissionParams, callback: CompletionBlock<RequestPermissionMethod.RequestPermissionResult>, type: XBridgePlatformType) {
        val permissionStr = params.permission

        // The incoming name is resolved first. UNKNOWN means it matched no supported permission,
        // so the caller gets a failure and nothing else runs.
        val permission = permissionStr.fromName()
        if (permission == PermissionParam.Permission.UNKNOWN) {
            callback.onFailure(-1, "Illegal permission")
            return
        }
        // The host must supply a Context for the permission manager. Without one, the call reports
        // failure instead of continuing.
        val context = provideContext(Context::class.java)
        if(context == null) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "Context not provided in host")
            return
        }

        PermissionManager2.checkAndRequest(
                context,
                permission,
                object : PermissionCallback {
                    override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                        // Only the status description string goes back to the caller, not the
                        // status object itself.
                        postStatusToMain(callback, permissionStatus.desc)
                    }
                },
                shouldRequest = true
        )
    }

    // Reports the permission status back to the caller on the main thread
    private fun postStatusToMain(block: CompletionBlock<RequestPermissionMethod.RequestPermissionResult>, status: String) {
        // Posting here means onSuccess runs on the main thread regardless of which thread invokes
        // onResult.
        LsThreadPool.postMain {
            val result = XBridgeUtils.createModel(RequestPermissionMethod.RequestPermissionResult::class.java)
            result.status = status
            block.onSuccess(result)
        }
    }
}
