/*
 * Answers "uniAppInstalled" by checking whether an app is present, either by packageName or by
 * passing a VIEW intent for openURL to the installed-app check. Success with an empty map means
 * one of the checks passed. Failure with code 0 means neither did.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.Intent
import android.net.Uri
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.getString
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils
import com.ss.android.common.util.ToolUtils

class UniAppInstalledMethod : XCoreBridgeMethod() {
    override fun getName(): String = "uniAppInstalled"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val packageName = params.getString("packageName")
        val openUrl = params.getString("openURL")

        // The package check runs first and short-circuits, so the URL check runs only when
        // packageName is empty or not installed. For example, with packageName empty and openURL
        // set, the intent check alone decides.
        val isAppInstalled =
            (
                DefaultPathUtils.isNotNullOrEmpty(packageName) &&
                    ToolUtils.isInstalledApp(AppContextManager.getApplicationContext(), packageName)
                ) ||
                (
                    DefaultPathUtils.isNotNullOrEmpty(openUrl) &&
                        ToolUtils.isInstalledApp(
                            AppContextManager.getApplicationContext(),
                            Intent("android.intent.action.VIEW").apply { data = Uri.parse(openUrl) }
                        )
                    )

        if (isAppInstalled) {
            onSuccess(callback, mutableMapOf())
        } else {
            onFailure(callback, 0)
        }
    }
}
