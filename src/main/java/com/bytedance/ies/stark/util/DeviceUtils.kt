/*
 * Gives the debug tool a device id and a root check. The id prefers ANDROID_ID. Without it, a
 * random UUID with its dashes removed is stored under KEY_UDID on first use and returned on later
 * calls.
 */
package com.bytedance.ies.stark.util

import android.annotation.SuppressLint
import android.provider.Settings
import java.io.File
import java.util.UUID

/**
 * Device facts the debug tool reports.
 */
object DeviceUtils {

    private const val KEY_UDID = "debug.stark.udid"

    /**
     * ANDROID_ID when the system has one, else an id made once and kept in the tool's settings.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUniqueDeviceId(): String {
        // A read that throws, for example when Utils.getApp() has no application yet, counts as
        // having no ANDROID_ID.
        val androidId = try {
            Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        if (!androidId.isNullOrEmpty()) return androidId
        StarkGlobalSp.getString(KEY_UDID, null)?.let { return it }
        val id = UUID.randomUUID().toString().replace("-", "")
        StarkGlobalSp.putString(KEY_UDID, id)
        return id
    }

    @JvmStatic
    fun isDeviceRooted(): Boolean {
        val paths = arrayOf("/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/", "/su/bin/")
        return paths.any { File(it + "su").exists() }
    }
}
