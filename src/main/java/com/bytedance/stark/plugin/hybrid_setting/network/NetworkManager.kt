/*
 * Holds shared constants and checks for the network setting plugin. The package-name helpers
 * compare the context's package name against fixed values and return false for a null context.
 * forceCASAuth persists its flag in the network_keva repo.
 */
package com.bytedance.stark.plugin.hybrid_setting.network

import android.content.Context
import com.bytedance.keva.Keva

object NetworkManager {
    const val SP_AWEME_APP_NAME = "aweme-app"

    fun isDouyin(context: Context?): Boolean {
        return isDouyin(context, true)
    }

    /**
     * includeMaya adds a second accepted package name, and the one-argument overload passes true.
     */
    fun isDouyin(context: Context?, includeMaya: Boolean): Boolean {
        return context?.packageName == "com.ss.android.ugc.aweme" || (includeMaya && context?.packageName == "my.maya.android")
    }

    fun isAwemeLite(context: Context?): Boolean {
        return context?.packageName == "com.ss.android.ugc.aweme.lite"
    }

    fun isHotsoon(context: Context?): Boolean {
        return context?.packageName == "com.ss.android.ugc.live"
    }

    const val KEY_USE_HTTPS = "use_https"

    // 是否开启强制证书校验
    var forceCASAuth: Boolean = false
        get() {
            // The value is read from the repo on every access, not from the backing field. A
            // missing key or any thrown error yields true.
            return try {
                Keva.getRepo("network_keva").getBoolean("opaque_data_enabled", true)
            } catch (e: Throwable) {
                true
            }
        }
        set(enable) {
            field = enable
            // Storing under the same key the getter reads makes the new value visible on the next
            // read.
            Keva.getRepo("network_keva").storeBoolean("opaque_data_enabled", enable)
        }

}
