/*
 * Answers a bridge call for device and app details by filling one result model from the
 * application context, Build, the channel helper and screen metrics, then returning it through the
 * completion callback. The raw entry realHandle reads an optional permissionGroup from the untyped
 * parameter map and keeps it in a field while the base class dispatches, then clears it. The base
 * dispatch reaches handle, which passes straight to fetchDeviceInfo. The class has no onFailure
 * call.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.os.Build
import com.bytedance.applog.a_2
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.DeviceInfoBase
import com.bytedance.lifeservice.crm.utils.EnvUtils
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.base.utils.UnitUtils

class DeviceInfoMethod : DeviceInfoBase() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds the permissionGroup value of the call in progress and goes back to an empty string
     * afterwards; realHandle is the only code here that writes it.
     */
    private var permissionGroup: String = ""

    override fun handle(
        params: DeviceInfoBase.DeviceInfoParams,
        callback: CompletionBlock<DeviceInfoBase.DeviceInfoResult>,
        type: XBridgePlatformType
    ) {
        fetchDeviceInfo(params, callback, type)
    }

    /**
     * A missing or null permissionGroup becomes an empty string, while a value of any other
     * non-String type makes the cast throw before the base class dispatches.
     */
    override fun realHandle(
        params: Map<String, Any?>,
        callback: IDLXBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and none
        // of the code below runs.
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, changeQuickRedirect, false, 3177).isSupported) {
            return
        }
        // The permission group only applies while this call is being handled
        permissionGroup = params["permissionGroup"] as String? ?: ""
        super.realHandle(params, callback, type)
        permissionGroup = ""
    }

    fun fetchDeviceInfo(
        params: DeviceInfoBase.DeviceInfoParams,
        callback: CompletionBlock<DeviceInfoBase.DeviceInfoResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, changeQuickRedirect, false, 3176).isSupported) {
            return
        }
        val res = XBridgeUtils.createModel(DeviceInfoBase.DeviceInfoResult::class.java).apply {
            this.netType = NetworkUtils.getNetworkAccessType(AppContextManager.getApplicationContext())
            this.appVersion = AppContextManager.getBussinessVersionName()
            this.deviceId = a_2.j()
            this.appName = AppContextManager.getAppName()
            this.aid = AppContextManager.getAppId().toString()
            this.userId = a_2.l()
            this.versionCode = AppContextManager.getBussinessVersionCode().toString()
            this.channel = EnvUtils.getChannel()
            this.osVersion = Build.VERSION.RELEASE
            this.devicePlatform = "android"
            this.deviceType = Build.MODEL
            // The status bar height is converted from pixels to dp before it is returned, so the
            // caller receives a density-independent value.
            this.statusBarHeight = UnitUtils.px2dp(ScreenUtils.getStatusBarHeight().toDouble())
        }
        callback.onRawSuccess(res)
    }
}
