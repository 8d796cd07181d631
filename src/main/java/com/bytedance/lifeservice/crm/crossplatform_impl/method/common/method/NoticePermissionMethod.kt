/*
 * Needs only the bridge's Context; it reports the notification state and never changes it.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.lifeservice.crm.utils.PermissionUtils

/** noticePermission: whether the app may show notifications. */
class NoticePermissionMethod : XCoreBridgeMethod() {
    override fun getName(): String = "noticePermission"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        // With no context the call fails with code 0.
        if (context == null) {
            onFailure(callback, 0, "no context")
            return
        }
        // Answers {"enabled": boolean}, as computed by PermissionUtils.areNotificationsEnabled2.
        onSuccess(callback, mapOf("enabled" to PermissionUtils.areNotificationsEnabled2(context)))
    }
}
