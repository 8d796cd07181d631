/*
 * Bundles what initialisation needs: host switches and settings, an optional permission
 * environment and token source, the app environment, the Application and two callbacks. The nested
 * HostInitConfig and AppEnv hold plain values, and their equals, hashCode and toString cover their
 * constructor properties. The outer equals and hashCode build on those nested methods, so two
 * configs are equal only when every nested field matches. AppEnv also turns its dotted appVersion
 * into a number when it is built.
 */
package com.bytedance.ies.argus.api.interfaces

import android.app.Application
import com.bytedance.sdk.xbridge.cn.auth.AuthEnvironment

class ArgusInitConfig(
    val hostConfig: HostInitConfig,
    private val permissionConfigProvider: AuthEnvironment?,
    val passportDepend: PassportDepend?,
    val env: AppEnv,
    val application: Application?,
    val uploadSignFailedLynxDepend: ArgusDataCallback?,
    val lifeCycleDepend: ArgusParamsHandler?
) {

    class HostInitConfig(
        val settings: ArgusInitSetting? = null,
        val closeLynxVerify: Boolean = false,
        val enableTTM: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HostInitConfig) return false

            if (settings != other.settings) return false
            if (closeLynxVerify != other.closeLynxVerify) return false
            if (enableTTM != other.enableTTM) return false

            return true
        }

        override fun hashCode(): Int {
            // settings is nullable, but Kotlin's hashCode extension on a nullable receiver returns
            // 0 for null, so no null check is needed here.
            var result = settings.hashCode()
            result = 31 * result + closeLynxVerify.hashCode()
            result = 31 * result + enableTTM.hashCode()
            return result
        }

        override fun toString(): String {
            return "HostInitConfig(settings=$settings, closeLynxVerify=$closeLynxVerify, enableTTM=$enableTTM)"
        }

    }

    class AppEnv(
        val appId: String? = null,
        val appVersion: String? = null,
        private val updateVersionCode: Long? = null,
        private val did: String? = null,
        val channel: String? = null,
        val debuggable: Boolean = false
    ) {
        /**
         * This value is computed once, at construction, from appVersion. A null appVersion gives
         * null, and a part holding a non-digit makes toLong throw, so building the AppEnv then
         * fails.
         */
        private val parsedVersion: Long? = parseVersion(appVersion)

        // Pads single-digit parts to two digits and joins them, e.g. "1.2.10" -> 10210
        private fun parseVersion(appVersion: String?): Long? {
            if (appVersion == null) return null
            val parts = appVersion.split(".")
            val padParts = parts.map { pad(it) }
            val joined = padParts.joinToString("")
            // Leading zeros drop out here, so the joined string "010210" becomes 10210.
            return joined.toLong()
        }
        companion object {
            /**
             * Only one-character parts gain a leading zero. For example, "1.100" becomes "01" plus
             * "100", which is 1100, and "10.1" becomes "10" plus "01", which is 1001.
             */
            private fun pad(part: String): String {
                return if (part.length == 1) {
                    "0$part"
                } else {
                    part
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppEnv) return false

            // parsedVersion is left out of the comparison because it is derived from appVersion,
            // which is compared.
            if (appId != other.appId) return false
            if (appVersion != other.appVersion) return false
            if (updateVersionCode != other.updateVersionCode) return false
            if (did != other.did) return false
            if (channel != other.channel) return false
            if (debuggable != other.debuggable) return false

            return true
        }

        override fun hashCode(): Int {
            // As in HostInitConfig, each nullable property hashes to 0 when it is null, through
            // Kotlin's extension.
            var result = appId.hashCode()
            result = 31 * result + appVersion.hashCode()
            result = 31 * result + updateVersionCode.hashCode()
            result = 31 * result + did.hashCode()
            result = 31 * result + channel.hashCode()
            result = 31 * result + debuggable.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppEnv(appId=$appId, appVersion=$appVersion, updateVersionCode=$updateVersionCode, did=$did, channel=$channel, debuggable=$debuggable)"
        }

    }

    enum class GeckoEnv {
        PPE,
        BOE
    }

    /**
     * Supplies a token through token() each time it is called; the config keeps only the optional
     * provider.
     */
    interface PassportDepend {
        fun token(): String
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArgusInitConfig) return false

        // The nested HostInitConfig and AppEnv are compared through their own field-by-field
        // equals. The other dependencies use whatever equals their classes define.
        if (hostConfig != other.hostConfig) return false
        if (permissionConfigProvider != other.permissionConfigProvider) return false
        if (passportDepend != other.passportDepend) return false
        if (env != other.env) return false
        if (application != other.application) return false
        if (uploadSignFailedLynxDepend != other.uploadSignFailedLynxDepend) return false
        if (lifeCycleDepend != other.lifeCycleDepend) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hostConfig.hashCode()
        result = 31 * result + (permissionConfigProvider?.hashCode() ?: 0)
        result = 31 * result + (passportDepend?.hashCode() ?: 0)
        result = 31 * result + env.hashCode()
        result = 31 * result + (application?.hashCode() ?: 0)
        result = 31 * result + (uploadSignFailedLynxDepend?.hashCode() ?: 0)
        result = 31 * result + (lifeCycleDepend?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ArgusInitConfig(hostConfig=$hostConfig, permissionConfigProvider=$permissionConfigProvider, passportDepend=$passportDepend, env=$env, application=$application, uploadSignFailedLynxDepend=$uploadSignFailedLynxDepend, lifeCycleDepend=$lifeCycleDepend)"
    }

}
