/*
 * Handles the force-open-permission-settings bridge call. handle validates the permission name and
 * then the host Context. It then calls PermissionManager2.checkAndRequest with only
 * enforceDirectToSettingsPage set, leaving shouldRequest and directToSettingsPage unspecified. The
 * status the manager passes to its PermissionCallback is forwarded as a description string.
 * postStatusToMain wraps that string in a ForceOpenPermissionResult and completes the callback on
 * the main thread. Either validation failure completes the call with the cross-platform failure
 * code and returns before the manager is invoked.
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

class PermissionStatusMethod : ForceOpenPermissionSettingsMethod() {
    private val statusKey = "status"

    override fun handle(params: ForceOpenPermissionSettingsMethod.ForceOpenPermissionParams, callback: CompletionBlock<ForceOpenPermissionSettingsMethod.ForceOpenPermissionResult>, type: XBridgePlatformType) {
        val permissionStr = params.permission

        // The name is checked before the Context, so a bad permission fails even when the host
        // could supply a Context.
        val permission = permissionStr.fromName()
        if (permission == PermissionParam.Permission.UNKNOWN) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "Illegal permission")
            return
        }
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
                        // The result carries just the desc text of the status, matching what the
                        // other permission methods report.
                        postStatusToMain(callback, permissionStatus.desc)
                    }
                },
                enforceDirectToSettingsPage = true
        )
    }

    // Reports the permission status back to the caller on the main thread
    private fun postStatusToMain(block: CompletionBlock<ForceOpenPermissionSettingsMethod.ForceOpenPermissionResult>, status: String) {
        // onSuccess runs on the main thread regardless of which thread invokes onResult.
        LsThreadPool.postMain {
            val result = XBridgeUtils.createModel(ForceOpenPermissionSettingsMethod.ForceOpenPermissionResult::class.java)
            result.status = status
            block.onSuccess(result)
        }
    }
}
