/*
 * Implements AppCommonContext by forwarding each app-identity query to AppContextManager or
 * AppInfoManager. Version codes are converted to Int, and the SDK app id and every A/B getter
 * return fixed values. The device id is the only value with state: it is read through a hooked
 * TelephonyManager.getDeviceId call and cached in mDeviceId for the lifetime of the instance.
 * Every method except the constant ones first offers its call to PatchProxy.proxy with the
 * companion's changeQuickRedirect and returns that result when it reports support.
 */
package com.bytedance.lifeservice.crm.utils.app

import android.content.Context
import android.telephony.TelephonyManager
import com.bytedance.helios.statichook.a.b_2
import com.bytedance.helios.statichook.a.c
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.ugc.aweme.utils.l

class LsAppCommonContext : AppCommonContext {
    override fun getContext(): Context {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8222)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Context else AppContextManager.getApplicationContext()
    }

    override fun getSdkAppId(): String = ""

    override fun getAppName(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8223)
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppContextManager.getAppName()
    }

    override fun getVersionCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8224)
        // getVersionCode reports the business version code, while getManifestVersionCode below
        // reports AppContextManager.getVersionCode.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else AppContextManager.getBussinessVersionCode().toInt()
    }

    override fun getManifestVersionCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8213)
        // toInt keeps only the low 32 bits of the Long code, so a value above Int.MAX_VALUE would
        // wrap to a negative number.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else AppContextManager.getVersionCode().toInt()
    }

    override fun getUpdateVersionCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8212)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else AppContextManager.getUpdateVersionCode().toInt()
    }

    override fun getChannel(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8211)
        // The channel goes through AppInfoManager, which tries ChannelReader first and falls back
        // to AppContextManager. getTweakedChannel reads AppContextManager directly.
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppInfoManager.getChannel()
    }

    override fun getVersion(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8219)
        // getVersion and getManifestVersion both return the business version name, so they always
        // agree.
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppContextManager.getBussinessVersionName()
    }

    override fun getManifestVersion(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8216)
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppContextManager.getBussinessVersionName()
    }

    override fun getTweakedChannel(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8214)
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppContextManager.getTweakedChannel()
    }

    override fun getStringAppName(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8217)
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppContextManager.getStringAppName()
    }

    override fun getAid(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8220)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else AppContextManager.getAppId()
    }

    override fun getFeedbackAppKey(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8218)
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else AppContextManager.getFeedbackAppKey()
    }

    /**
     * Caches the device id per instance. Once it holds any non-null value, including the empty
     * string, the system is not queried again.
     */
    private var mDeviceId: String? = null

    override fun getDeviceId(): String? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8215)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String?
        }
        // When l.a() returns false, the method answers with an empty string and leaves the cache
        // untouched, so a later call can still read and cache the id.
        if (!l.a()) {
            return ""
        }
        val cachedDeviceId = mDeviceId
        if (cachedDeviceId != null) {
            return cachedDeviceId
        }

        try {
            // "phone" is the TELEPHONY_SERVICE name. Any exception while getting the service or
            // reading the id is printed and then handled by the empty-string fallback below.
            val telephonyManager: TelephonyManager = AppContextManager.getApplicationContext().getSystemService(
                "phone") as TelephonyManager
            mDeviceId = getHookedDeviceId(telephonyManager)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // After a failed or null read, the cache becomes the empty string, so later calls return
        // "" without retrying.
        if (mDeviceId == null) {
            mDeviceId = ""
        }

        return mDeviceId
    }

    /**
     * The A/B accessors always return 0L or null, whatever the state.
     */
    override fun getAbFlag(): Long = 0L

    override fun getAbFeature(): String? = null

    override fun getAbVersion(): String? = null

    override fun getAbGroup(): String? = null

    override fun getAbClient(): String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 经 Helios 静态 Hook 读取设备号
        private fun getHookedDeviceId(receiver: TelephonyManager): String? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(receiver), null, changeQuickRedirect, true, 8221)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String?
            }
            val builder = c()
            val args = arrayOf<Any>()
            val hookConfig = b_2(
                false,
                "()Ljava/lang/String;")
            // builder.a is called first with the class, method name, receiver, args and return
            // type string. When result.a() is true, the real getDeviceId is never called:
            // builder.a runs again with a null value and false, and result.b() is returned as the
            // id.
            val result = builder.a(
                101600, "android/telephony/TelephonyManager", "getDeviceId", receiver,
                args, "java.lang.String", hookConfig)
            if (result.a()) {
                builder.a(101600, "android/telephony/TelephonyManager", "getDeviceId", receiver, args,
                    null, hookConfig, false)
                val resultReturnValue = result.b()
                return resultReturnValue as String?
            }
            // On the other path, the real getDeviceId runs and its value goes to builder.a with
            // true before being returned. Each path therefore makes exactly two builder.a calls.
            val retValue = receiver.getDeviceId()
            builder.a(101600, "android/telephony/TelephonyManager", "getDeviceId", receiver, args, retValue,
                hookConfig, true)
            return retValue
        }
    }

}
