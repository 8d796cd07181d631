/*
 * Answers a bridge call asking for another app's version. handle forwards to handleAppVersion,
 * which checks the key and target app id against AppRegistry, takes the package name from the
 * registry, confirms the app is installed, then reads its PackageInfo. It returns versionName or
 * versionCode as a string. Every failure is logged and sent through callback.onFailure with code
 * 0, and success sends one result model holding the string.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.appinfo

import android.os.Build
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.common.util.ToolUtils

/**
 * 获取其他app的versionName或versionCode
 */

class AppVersionMethod : ShareAppInfoMethod() {
    override fun handle(
            model: ShareAppInfoParams,
            block: CompletionBlock<ShareAppInfoResult>,
            type: XBridgePlatformType
    ) {
        this.handleAppVersion(model, block, type)
    }

    fun handleAppVersion(
            params: ShareAppInfoParams, callback: CompletionBlock<ShareAppInfoResult>,
            type: XBridgePlatformType
    ) {
        fun fail(msg: String) {
            LsLog.error(name, msg)
            callback.onFailure(0, msg)
        }
        // && binds tighter than ||, so the call is rejected when the key is neither accepted value
        // or when targetAppid is not a registry id; a null targetAppid never matches, since appId
        // is a non-null String.
        if (params.key != "app_version" && params.key != "version_code" ||
                params.targetAppid !in AppRegistry.INSTANCE.apps.map { it.appId }) {
            fail("params check fail, key:${params.key} targetAppid:${params.targetAppid}")
            return
        }

        // After the check above an entry always matches, so the empty fallback is not reached
        // unless the registry changes in between.
        val packageName =
                (AppRegistry.INSTANCE.apps.find { it.appId == params.targetAppid })?.packageName ?: ""

        if (!ToolUtils.isInstalledApp(AppContextManager.getApplicationContext(), packageName)) {
            val msg = "appid:${params.targetAppid}, $packageName is not installed"
            fail(msg)
            return
        }

        try {
            val packageInfo = AppContextManager.getApplicationContext().packageManager
                    .getPackageInfo(packageName, 0)
            // From Android P the long code is read; older releases only have the int versionCode,
            // widened so both branches format alike, e.g. 1234 becomes "1234".
            val versionCode =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode.toString()
                    } else {
                        packageInfo.versionCode.toLong().toString()
                    }
            LsLog.debug(
                    name, "get package info success, packageName:$packageName" +
                    " versionName:${packageInfo.versionName} versionCode:$versionCode"
            )

            val id: ShareAppInfoResult = XBridgeUtils.createModel(ShareAppInfoResult::class.java)
            // Any key other than "app_version" can only be "version_code" here, which was accepted
            // by the check above.
            id.value = if (params.key == "app_version") packageInfo.versionName else versionCode
            callback.onSuccess(id)
        } catch (e: Exception) {
            val msg = "get package info fail, e:${e.message}"
            fail(msg)
        }
    }
}
