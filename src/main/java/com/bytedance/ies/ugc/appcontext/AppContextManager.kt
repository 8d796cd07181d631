/*
 * Keeps the application and its AppContextParams after init and answers questions about the app
 * from them or from manifest meta-data read through AppMetaData. Before init every getter returns
 * an empty value (0, an empty string, null or false), except getApplicationContext(), which throws
 * IllegalStateException.
 */
package com.bytedance.ies.ugc.appcontext

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The app's identity for the SDKs: its context, ids, versions, channel and hosts, from the
 * [AppContextParams] the application hands to [init] and from the manifest's meta-data.
 */
object AppContextManager {
    private var params: AppContextParams? = null
    private var context: Context? = null
    private val hosts = arrayOf("", "", "")

    /**
     * Each call registers AppMonitor once more, so calling init twice makes AppMonitor receive
     * every lifecycle event twice.
     */
    @JvmStatic
    fun init(appContextParams: AppContextParams) {
        params = appContextParams
        context = appContextParams.application
        appContextParams.application.registerActivityLifecycleCallbacks(AppMonitor)
    }

    @JvmStatic
    fun setHost(host: String, secondHost: String, thirdHost: String) {
        hosts[0] = host
        hosts[1] = secondHost
        hosts[2] = thirdHost
    }

    @JvmStatic
    fun getApplicationContext(): Context = context ?: error("AppContextManager.init has not run")

    @JvmStatic
    fun getAppId(): Int = params?.appId ?: 0

    /**
     * Returns the appKey, as getFeedbackAppKey() does, but gives null rather than an empty string
     * before init.
     */
    @JvmStatic
    fun getAppName(): String? = params?.appKey

    @JvmStatic
    fun getStringAppName(): String {
        val res = params?.appNameRes ?: 0
        return if (res != 0) getApplicationContext().getString(res) else ""
    }

    @JvmStatic
    fun getFeedbackAppKey(): String = params?.appKey ?: ""

    @JvmStatic
    fun getVersionCode(): Long = params?.versionCode ?: 0L

    @JvmStatic
    fun getVersionName(): String = params?.versionName ?: ""

    /**
     * Uses the manifest's UPDATE_VERSION_CODE meta-data when it can be read; if reading throws, or
     * before init, it falls back to getVersionCode().
     */
    @JvmStatic
    fun getUpdateVersionCode(): Long =
        context?.let { runCatching { AppMetaData.getInt(it, "UPDATE_VERSION_CODE").toLong() }.getOrNull() }
            ?: getVersionCode()

    @JvmStatic
    fun getBussinessVersionCode(): Long = getVersionCode()

    @JvmStatic
    fun getBussinessVersionName(): String = getVersionName()

    @JvmStatic
    fun getChannel(): String = context?.let { AppMetaData.getString(it, "CHANNEL") } ?: ""

    @JvmStatic
    fun getTweakedChannel(): String = getChannel()

    @JvmStatic
    fun getMainFunction(): String = context?.let { AppMetaData.getString(it, "MAIN_FUNCTION") } ?: ""

    @JvmStatic
    fun isDebug(): Boolean =
        context?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false
}
