/*
 * Serves the checkPermission bridge contract by turning the permission name into a
 * PermissionParam.Permission, obtaining a Context from the host and passing both to
 * PermissionManager2.checkAndRequest. The nested PermissionCallback receives the outcome, moves to
 * the main thread and completes the call with a result whose status is the outcome's desc. Unknown
 * names and a missing context end the call through onFailure before any request is made.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.permission

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils as XBridgeModelUtils
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionCallback as PermissionResultCallback
import com.bytedance.lifeservice.crm.model.PermissionParam.Permission.Companion.fromName
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

class RequestPermissionMethodImpl : CheckPermissionMethod() {

    /**
     * Passed to each PatchProxy.proxy call in handle. An isSupported result there returns before
     * any permission work starts.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(
        params: CheckPermissionMethod.PermissionParams,
        callback: CompletionBlock<CheckPermissionMethod.PermissionResult>,
        type: XBridgePlatformType
    ) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(params, callback, type), this, quickRedirect, false, 1729)
        if (patchProxyResult.isSupported) {
            return
        }
        val permissionDesc = params.permission

        // A name that fromName cannot map yields UNKNOWN, which is rejected before the context
        // lookup.
        val permission = permissionDesc.fromName()
        if (permission == PermissionParam.Permission.UNKNOWN) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.failureCode(),
                "Illegal permission"
            )
            return
        }

        // provideContext asks the bridge host for a Context. A null result means none was
        // supplied, and the call fails.
        val context = provideContext(Context::class.java)

        if (context == null) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.failureCode(),
                "Context not provided in host"
            )
            return
        }

        // The completion block is wrapped, so the bridge call finishes only when checkAndRequest
        // reports a status through onResult.
        PermissionManager2.checkAndRequest(context, permission, PermissionCallback(callback))
    }

    class PermissionCallback(private val block: CompletionBlock<CheckPermissionMethod.PermissionResult>) :
        PermissionResultCallback {

        /**
         * A separate redirect from the outer class's, used only by onResult.
         */
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(permissionStatus), this, quickRedirect, false, 1728)
            if (patchProxyResult.isSupported) {
                return
            }
            // The result model is built and block.onSuccess is called inside the task posted to
            // the main thread, not on whatever thread delivered onResult.
            LsThreadPool.postMain {
                val result =
                    XBridgeModelUtils.createModel(CheckPermissionMethod.PermissionResult::class.java)
                // The status sent back is the status's desc string, so it has to be one of the
                // four options declared on PermissionResult.
                result.status = permissionStatus.desc
                block.onSuccess(result)
            }
        }
    }
}
