/*
 * Launches the system notification settings screen for this app's package from the bridge's
 * Context.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

/** openNotificationSettingInSystem: opens the system's notification settings of this app. */
class OpenNotificationSettingInSystemMethod : XCoreBridgeMethod() {
    override fun getName(): String = "openNotificationSettingInSystem"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        if (context == null) {
            onFailure(callback, 0, "no context")
            return
        }
        // The package extra selects this app's page; NEW_TASK is needed because the Context may
        // not be an Activity.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // Success is sent once startActivity returns, not when the user leaves the settings
        // screen.
        onSuccess(callback, emptyMap())
    }
}
