/*
 * A singleton, reached through instance, that reports MIUI and EMUI versions from system
 * properties read by reflection, and OPPO and vivo by Build.BRAND. Every flag and both version
 * strings are computed once through lazy, which synchronizes by default, and the public version
 * getters return the private lazy values. Each member first offers its work to PatchProxy with the
 * shared changeQuickRedirect and returns a supported result instead.
 */
package com.ss.android.ugc.aweme.proxy

import android.os.Build
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class RomInfo private constructor() {

    // Reads a system property through reflection, falling back to the default on any failure
    private fun getSystemProperty(key: String, defaultValue: String? = null): String? {
        val proxyResult = PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 34221)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val getMethod = clz.getMethod("get", String::class.java, String::class.java)
            // A null from the property call fails the cast to String, and the catch then returns
            // defaultValue.
            return getMethod.invoke(clz, key, defaultValue) as String
        } catch (t: Throwable) {
            t.printStackTrace()
            defaultValue
        }
    }

    val isMiui: Boolean by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34214)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as Boolean
        }
        // Read through the MiuiVersion getter, so this is true exactly when the version after its
        // first character is non-empty.
        MiuiVersion.isNotEmpty()
    }

    val isEmui: Boolean by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34213)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as Boolean
        }
        EmuiVersion.isNotEmpty()
    }

    /**
     * The brand is compared ignoring case, so "OPPO" and "Oppo" both match.
     */
    val isOppo: Boolean by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34215)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as Boolean
        }
        "oppo".equals(Build.BRAND, ignoreCase = true)
    }

    val isVivo: Boolean by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34216)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as Boolean
        }
        "vivo".equals(Build.BRAND, ignoreCase = true)
    }

    private val cachedMiuiVersion: String by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34217)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as String
        }
        // Starts empty so any failure below leaves an empty version.
        var line = ""
        // A null property gives "" through ?:, and an empty one makes substring(1) throw, which
        // the catch also turns into "".
        try {
            // drop the leading prefix character
            line = getSystemProperty("ro.miui.ui.version.name")?.substring(1) ?: ""
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        line
    }

    private val cachedEmuiVersion: String by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34212)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as String
        }
        var line = ""
        try {
            // drop the fixed-length prefix
            line = getSystemProperty("ro.build.version.emui")?.substring(10) ?: ""
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        line
    }

    val MiuiVersion: String get() {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34223)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return cachedMiuiVersion
    }

    val EmuiVersion: String get() {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34224)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return cachedEmuiVersion
    }

    companion object {
        val instance = RomInfo()

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
