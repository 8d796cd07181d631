/*
 * Immutable start-up settings for the hybrid monitor, built by a chainable Builder obtained from
 * builder(). build copies the builder's values, so later builder changes never reach a built
 * config. Nothing is checked, and any field may stay null. HybridMonitor stamps aid, deviceId,
 * appVersion and channel into every custom report.
 */
package com.bytedance.android.monitorV2.hybridSetting.entity

/**
 * What the hybrid monitor is started with: the app, the report host and the device it runs on.
 */
class HybridSettingInitConfig private constructor(builder: Builder) {
    val aid: String? = builder.aid
    val host: String? = builder.host
    val installId: String? = builder.installId
    val deviceId: String? = builder.deviceId
    val channel: String? = builder.channel
    val appVersion: String? = builder.appVersion
    val updateVersionCode: String? = builder.updateVersionCode
    val region: String? = builder.region
    val language: String? = builder.language
    /**
     * Fixed for every config; the builder cannot change it.
     */
    val os: String = "android"

    class Builder {
        internal var aid: String? = null
        internal var host: String? = null
        internal var installId: String? = null
        internal var deviceId: String? = null
        internal var channel: String? = null
        internal var appVersion: String? = null
        internal var updateVersionCode: String? = null
        internal var region: String? = null
        internal var language: String? = null

        fun setAid(aid: String?) = apply { this.aid = aid }
        fun setHost(host: String?) = apply { this.host = host }
        fun setInstallId(installId: String?) = apply { this.installId = installId }
        fun setDeviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun setChannel(channel: String?) = apply { this.channel = channel }
        fun setAppVersion(version: String?) = apply { this.appVersion = version }
        fun setUpdateVersionCode(code: String?) = apply { this.updateVersionCode = code }
        fun setRegion(region: String?) = apply { this.region = region }
        fun setLanguage(language: String?) = apply { this.language = language }
        /**
         * Each call makes a new config from the builder's current values.
         */
        fun build() = HybridSettingInitConfig(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
