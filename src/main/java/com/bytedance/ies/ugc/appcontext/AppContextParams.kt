/*
 * Collects the host app's facts in one object. build creates it for an application and runs the
 * block on it, and the chained setters in the block fill the fields, which stay read-only to
 * everyone else. Fields left unset keep 0, false or an empty string.
 */
package com.bytedance.ies.ugc.appcontext

import android.app.Application

/**
 * What the host app tells [AppContextManager] about itself: built once in the application's
 * start with [build] and handed to [AppContextManager.init].
 */
class AppContextParams private constructor(val application: Application) {
    var appNameRes: Int = 0
        private set
    var appKey: String = ""
        private set
    var appToken: String = ""
        private set
    var isLocalTest: Boolean = false
        private set
    var environment: String = ""
        private set
    var appId: Int = 0
        private set
    var versionCode: Long = 0L
        private set
    var versionName: String = ""
        private set

    fun setAppNameRes(res: Int) = apply { appNameRes = res }
    fun setAppKey(key: String) = apply { appKey = key }
    fun setAppToken(token: String) = apply { appToken = token }
    fun setLocalTest(localTest: Boolean) = apply { isLocalTest = localTest }
    fun setEnvironment(env: String) = apply { environment = env }
    fun setAppId(id: Int) = apply { appId = id }
    fun setVersionCode(code: Long) = apply { versionCode = code }
    fun setVersionName(name: String) = apply { versionName = name }

    companion object {
        /**
         * For example, build(app) { setVersionCode(100); setVersionName("1.0") } returns params
         * whose versionCode is 100.
         */
        @JvmStatic
        fun build(application: Application, block: AppContextParams.() -> Unit): AppContextParams =
            AppContextParams(application).apply(block)
    }
}
