/*
 * Exposes app and device identity values from one object. Each value is read on demand from
 * AppContextManager, AppLogManager or ChannelReader, and nothing is cached between calls. Every
 * getter first passes through PatchProxy.proxy with the shared changeQuickRedirect field and
 * returns that result when it reports support. Only getChannel touches AppRuntimeState, whose
 * context getter must be able to supply a context by the time the channel is read.
 * LsAppCommonContext calls getChannel, so its channel follows the same fallback.
 */
package com.bytedance.lifeservice.crm.utils.app

import android.text.TextUtils
import com.bytedance.applog.AppLogManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.reader_apk.ChannelReader

object AppInfoManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val TAG: String = "LsAppInfoManager"
    fun getChannel(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8226)
            if (patchProxyResult.isSupported) return patchProxyResult.result as String
            // The channel read from the APK via ChannelReader takes priority; an empty or null value falls
            // back to AppContextManager's channel.
            val channel = ChannelReader.getChannel(AppRuntimeState.context)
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

    fun getAppId(): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8225)
            return if (patchProxyResult.isSupported) patchProxyResult.result as Int else AppContextManager.getAppId()
        }

    /**
     * getVersionCode and getUpdateVersionCode read two different AppContextManager values as Long.
     * LsAppCommonContext reads the same AppContextManager values and narrows them to Int.
     */
    fun getVersionCode(): Long {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8235)
            return if (patchProxyResult.isSupported) patchProxyResult.result as Long else AppContextManager.getVersionCode()
        }

    fun getUpdateVersionCode(): Long {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8227)
            return if (patchProxyResult.isSupported) patchProxyResult.result as Long else AppContextManager.getUpdateVersionCode()
        }

    fun getAppName(): String? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8233)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String? else AppContextManager.getAppName()
        }

    fun getAppLogDeviceId(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8230)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            } else {
                // Among the AppLogManager getters, only this one turns a null into an empty
                // string; the others return the value exactly as it comes.
                val deviceID = AppLogManager.getDeviceId()
                return deviceID ?: ""
            }
        }

    fun getSessionId2(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8234)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppLogManager.getSessionId()
        }

    fun getUserId(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8236)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppLogManager.getUserUniqueId()
        }

    fun getAppLogUdid(): String? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8231)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String? else AppLogManager.getClientUdid()
        }


}
