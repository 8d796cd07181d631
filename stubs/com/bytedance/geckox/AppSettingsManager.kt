// Stands in for the offline-package SDK's app settings (com.bytedance.geckox.AppSettingsManager): what the
// host app's settings hand the SDK. No settings service runs here, so the defaults stay and no gecko app
// settings arrive (geckoAppSettings is null).
package com.bytedance.geckox

class AppSettingsManager private constructor() {
    var availableStorage: Long = -1
    var sensitiveStorageAvailable: Boolean = true
    var cleanGroupMap: Map<String, List<String>>? = null
    var cleanChannels: List<String>? = null
    var isCheckFileBrokenNew: Boolean = false
    var registerBySPI: Boolean = false
    var gkFSEnable: Boolean = false
    var geckoAppSettings: GeckoAppSettings? = null

    /** The buffer size the settings give the SDK; none arrive here, so it is 0 (not set). */
    fun getBufferSize(): Int = 0

    class GeckoAppSettings(
        val isUseEncrypt: Boolean,
        val onDemandPolicy: Int,
        val onDemandList: List<String>?,
        val isProbeEnable: Boolean,
        val isGkFSEnable: Boolean,
        val gkFSTestChannels: List<String>?,
        val isGkFSTidyUpEnable: Boolean,
        val isRegisterBySPI: Boolean,
        val config: Config?
    )

    class Config(
        private val optSwitch: Boolean,
        private val allowList: List<String>?,
        private val accessTarget2Parent: Map<String, String>?,
        private val placeholderForAccessKey: String?,
        /** The access keys allowed for access-triggered updates (keys of the map). */
        val whiteList: Map<String, Any>? = null
    ) {
        fun optSwitch() = optSwitch
        fun allowList() = allowList
        fun accessTarget2Parent() = accessTarget2Parent
        fun placeholderForAccessKey() = placeholderForAccessKey
    }

    companion object {
        private val INSTANCE = AppSettingsManager()

        @JvmStatic
        fun inst() = INSTANCE
    }
}
