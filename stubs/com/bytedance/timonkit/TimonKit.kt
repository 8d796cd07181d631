// Stands in for the privacy-monitoring kit's entry point (absent here; the monitoring engine is a
// whole SDK): it keeps what the app hands it at start (switch, consent provider, encryption
// lists, app identity) and runs no monitor.
package com.bytedance.timonkit

import android.app.Application
import com.bytedance.timonbase.VersionInfo
import com.google.gson.JsonObject

object TimonKit {
    @JvmStatic
    var isEnabled: Boolean = false

    private var privacyAgreedProvider: (() -> Boolean)? = null
    private val encryptionLists = LinkedHashMap<String, () -> JsonObject?>()

    var application: Application? = null
        private set
    var versionInfo: VersionInfo? = null
        private set

    fun setPrivacyAgreedProvider(provider: () -> Boolean) {
        privacyAgreedProvider = provider
    }

    fun isPrivacyAgreed(): Boolean = privacyAgreedProvider?.invoke() ?: false

    fun addEncryptionList(name: String, provider: () -> JsonObject?) {
        encryptionLists[name] = provider
    }

    fun encryptionList(name: String): JsonObject? = encryptionLists[name]?.invoke()

    fun init(channel: String?, appId: Int, deviceIdProvider: () -> String?, application: Application, versionInfo: VersionInfo) {
        this.application = application
        this.versionInfo = versionInfo
    }
}
