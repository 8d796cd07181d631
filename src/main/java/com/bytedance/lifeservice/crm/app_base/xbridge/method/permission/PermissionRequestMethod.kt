/*
 * Handles the open-permission-settings bridge call. It resolves the requested permission, fetches
 * a host Context and passes both to PermissionManager2.checkAndRequest. It validates in the same
 * order as the other permission methods, but passes directToSettingsPage as well as shouldRequest.
 * The manager reports back through a PermissionCallback. postStatusToMain turns that status into
 * an OpenPermissionSettingsResult delivered on the main thread. An unrecognised name or a missing
 * Context fails the call early with the cross-platform failure code.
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

class PermissionRequestMethod : OpenPermissionSettingsMethod() {

    override fun handle(params: OpenPermissionSettingsMethod.OpenPermissionSettingsParams, callback: CompletionBlock<OpenPermissionSettingsMethod.OpenPermissionSettingsResult>, type: XBridgePlatformType) {
        val permissionStr = params.permission

        val permission = permissionStr.fromName()
        // UNKNOWN from fromName stops the call here, so the manager never receives an unsupported
        // permission.
        if (permission == PermissionParam.Permission.UNKNOWN) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "Illegal permission")
            return
        }
        val context = provideContext(Context::class.java)
        if(context == null) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "Context not provided in host")
            return
        }

        // Both shouldRequest and directToSettingsPage are set to true here, which is the only
        // difference from the request-permission method's call.
        PermissionManager2.checkAndRequest(
                context,
                permission,
                object : PermissionCallback {
                    override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                        postStatusToMain(callback, permissionStatus.desc)
                    }
                },
                shouldRequest = true,
                directToSettingsPage = true
        )
    }

    // Reports the permission status back to the caller on the main thread
    private fun postStatusToMain(block: CompletionBlock<OpenPermissionSettingsMethod.OpenPermissionSettingsResult>, status: String) {
        LsThreadPool.postMain {
            // The result model is built through XBridgeUtils.createModel and filled with the
            // status description before onSuccess is called.
            val result = XBridgeUtils.createModel(OpenPermissionSettingsMethod.OpenPermissionSettingsResult::class.java)
            result.status = status
            block.onSuccess(result)
        }
    }
}
