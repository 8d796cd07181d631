package com.bytedance.lifeservice.crm.utils.app

import android.text.TextUtils
import com.bytedance.applog.a_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.reader_apk.c

/**
 * Central accessors for app identity and app-log values, each routed through the patch proxy
 * first.
 */
object AppInfoManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val TAG: String = "LsAppInfoManager"
    val channel: String
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8226)
            if (patchProxyResult.isSupported) return patchProxyResult.result as String
            // The channel read from the APK via c.a takes priority; an empty or null value falls
            // back to AppContextManager's channel.
            val channel = c.a(AppRuntimeState.context)
            return if (TextUtils.isEmpty(channel)) {
                AppContextManager.getChannel()
            } else {
                channel
            }
        }

    fun getVersionName(): String? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8228)
        return if (patchProxyResult.isSupported) patchProxyResult.result as String? else AppContextManager.getVersionName()
    }

    val appId: Int
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8225)
            return if (patchProxyResult.isSupported) patchProxyResult.result as Int else AppContextManager.getAppId()
        }

    /**
     * Version codes are Long here, unlike the Int values in LsAppCommonContext.
     */
    val versionCode: Long
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8235)
            return if (patchProxyResult.isSupported) patchProxyResult.result as Long else AppContextManager.getVersionCode()
        }

    val updateVersionCode: Long
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8227)
            return if (patchProxyResult.isSupported) patchProxyResult.result as Long else AppContextManager.getUpdateVersionCode()
        }

    val appName: String?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8233)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String? else AppContextManager.getAppName()
        }

    /**
     * A null device id from the app log is returned as an empty string so callers always get a
     * String.
     */
    val appLogDeviceId: String
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8230)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            } else {
                val deviceID = a_2.j()
                return deviceID ?: ""
            }
        }

    /**
     * Session id, user id and udid are passed straight from the app log without null handling.
     */
    val sessionId2: String
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8234)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String else a_2.s()
        }

    val userId: String
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8236)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String else a_2.l()
        }

    val appLogUdid: String?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8231)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String? else a_2.k()
        }


}
