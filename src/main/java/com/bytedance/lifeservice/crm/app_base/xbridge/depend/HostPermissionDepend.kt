/*
 * Connects the bridge's permission interface to the app's own permission tools. Checks go straight
 * to PermissionUtils. Requests go to PermissionHelper with an adapter that turns its single
 * overall status back into the bridge's per-permission callback.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.app.Activity
import android.content.Context
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionHelper
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionResultListener
import com.bytedance.lifeservice.crm.utils.PermissionUtils
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostPermissionDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.OnPermissionCallback
import com.bytedance.sdk.xbridge.cn.runtime.depend.PermissionState

class HostPermissionDepend : IHostPermissionDepend {

    /**
     * One status covers the whole request, so every requested permission gets the same state. For
     * example, ["CAMERA", "RECORD_AUDIO"] with REJECTED maps both names to REJECTED, and pass is
     * false.
     */
    class PermissionResultAdapter(private val requestedPermissions: Array<String>, private val callback: OnPermissionCallback) : PermissionResultListener {
        override fun onResult(status: PermissionParam.PermissionStatus) {
            val pass = status == PermissionParam.PermissionStatus.PERMITTED
            val state = when (status) {
                PermissionParam.PermissionStatus.PERMITTED -> {
                    PermissionState.GRANTED
                }
                PermissionParam.PermissionStatus.REJECTED -> {
                    PermissionState.REJECTED
                }
                else -> {
                    PermissionState.DENIED
                }
            }
            val stateMap = requestedPermissions.associateWithTo(mutableMapOf()) {
                state
            }
            callback.onResult(pass, stateMap)
        }
    }

    /**
     * Returns true only if PermissionUtils reports that all listed permissions are held; the
     * vararg is turned into a list for it.
     */
    override fun isPermissionAllGranted(context: Context, vararg permission: String): Boolean {
        return PermissionUtils.hasPermissions(context, permission.toList())
    }

    override fun requestPermission(
        activity: Activity,
        bridgeContext: BridgeMethodRegistry,
        bridgeName: String,
        permission: Array<String>,
        callback: OnPermissionCallback
    ) {
        // bridgeContext and bridgeName are not used. The original array is handed to the adapter
        // so results are keyed by the same names.
        PermissionHelper.requestPermissions(activity, permission.toList(), PermissionResultAdapter(permission, callback))
    }
}
