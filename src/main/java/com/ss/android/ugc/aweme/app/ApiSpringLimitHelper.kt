/*
 * Decides whether an API call should be held back. Nothing is intercepted unless delayEnabled is
 * set and appDisabled is clear. Past that gate, an empty name is always intercepted, and a banned
 * config always blocks. Otherwise a call is blocked when it comes sooner than the config's
 * delayTime after the last allowed call. One lastRequestTime is shared by every API name, so an
 * allowed call starts the wait for all of them.
 */
package com.ss.android.ugc.aweme.app

import android.text.TextUtils
import android.util.Log
import com.ss.android.ugc.aweme.app.apilimit.ApiConfigManager

object ApiSpringLimitHelper {

    @Volatile
    private var delayEnabled = false
    private var defaultLimitTime = 60 * 1000L
    private var lastRequestTime = 0L

    private var appDisabled = false
    private var enabled = true

    fun isDelayEnabled(): Boolean = delayEnabled

    fun interceptApiInLimitTime2(apiName: String = ""): Boolean {
        // 没有全局的delayEnabled的情况下只会返回false
        if (!isDelayEnabled() || appDisabled) {
            Log.d(
                "ApiSpringLimitHelper",
                "interceptApiInLimitTime($apiName) false end(eanbleDelay:${isDelayEnabled()} app:$appDisabled)"
            )
            return false
        }
        if (TextUtils.isEmpty(apiName)) {
            return true
        }

        val config = ApiConfigManager.getConfig(apiName)
        if (config != null) {
            val currentTime = System.currentTimeMillis()
            // Banned calls return before lastRequestTime is touched, so they never delay other
            // APIs.
            if (config.isBanned) {
                Log.d(
                    "ApiSpringLimitHelper",
                    "interceptApiInLimitTime($apiName) true banned)"
                )
                return true
            } else if ((currentTime - lastRequestTime) < config.delayTime) {
                Log.d(
                    "ApiSpringLimitHelper",
                    "interceptApiInLimitTime($apiName) true with current Time(${currentTime} - ${lastRequestTime} with ${config.delayTime})"
                )
                return true
            } else {
                Log.d(
                    "ApiSpringLimitHelper",
                    "interceptApiInLimitTime($apiName) false(${currentTime} - ${lastRequestTime} with ${config.delayTime})"
                )
                lastRequestTime = currentTime
                return false
            }
        } else {
            Log.d(
                "ApiSpringLimitHelper",
                "interceptApiInLimitTime($apiName) false end(eanbleDelay:${isDelayEnabled()} app:$appDisabled)"
            )
            return false
        }
    }
}
