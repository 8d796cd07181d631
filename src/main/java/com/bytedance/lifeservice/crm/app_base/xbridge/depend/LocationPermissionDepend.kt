/*
 * Handles location permission requests from the bridge. It asks PermissionManager2 for the
 * location permission list and wraps the bridge callback so the resulting status reaches it.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.app.Activity
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostLocationPermissionDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.OnPermissionGrantCallback

class LocationPermissionDepend : IHostLocationPermissionDepend {

    override fun requestPermission(
            activity: Activity,
            bridgeContext: BridgeMethodRegistry,
            bridgeName: String,
            callback: OnPermissionGrantCallback
    ) {
        val permissionList = PermissionParam.Permission.LOCATION.permissionList
        PermissionManager2.requestPermissions(activity, permissionList, LocationPermissionCallback(callback))
    }

    /**
     * Converts a PermissionCallback status into calls on the bridge's OnPermissionGrantCallback.
     */
    class LocationPermissionCallback(private val callback: OnPermissionGrantCallback) : PermissionCallback {

        /**
         * Only PERMITTED and REJECTED are forwarded. Any other status calls neither onAllGranted
         * nor onNotGranted, so the bridge callback gets no result.
         */
        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
            if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                this.callback.onAllGranted()
            } else if (permissionStatus == PermissionParam.PermissionStatus.REJECTED) {
                this.callback.onNotGranted()
            }
        }
    }
}
