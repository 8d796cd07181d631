// Stands in for the privacy-monitoring kit's entry point (absent here; the monitoring engine is a
// whole SDK): it keeps what the app hands it at start (switch, consent provider, encryption
// lists, app identity; the consent provider is also the scene detector's privacy check) and,
// switched on, puts the fuse pipeline on the static hook with the systems the app's
// TimonSystemsProvider (bound for ServiceManager) supplies. The rest of the monitor (API pipeline,
// rule engine, reporting) is not started.
package com.bytedance.timonkit

import android.app.Application
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.FuseActionInvoker
import com.bytedance.timon_monitor_impl.TimonSystemsProvider
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.VersionInfo
import com.bytedance.timonbase.scene.ScenesDetector
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.ServiceManager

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
        ScenesDetector.privacyChecker = provider
    }

    fun isPrivacyAgreed(): Boolean = privacyAgreedProvider?.invoke() ?: false

    fun addEncryptionList(name: String, provider: () -> JsonObject?) {
        encryptionLists[name] = provider
    }

    fun encryptionList(name: String): JsonObject? = encryptionLists[name]?.invoke()

    fun init(channel: String?, appId: Int, deviceIdProvider: () -> String?, application: Application, versionInfo: VersionInfo) {
        this.application = application
        this.versionInfo = versionInfo
        TimonRuntime.application = application
        TimonRuntime.channel = channel ?: ""
        if (!isEnabled || fuseInvoker != null) return
        appSystems = ServiceManager.get().getService(TimonSystemsProvider::class.java)?.getSystems() ?: return
        fuseInvoker = AppFuseInvoker().also { HookBuilder.listeners.add(it) }
    }

    private var appSystems: List<TimonSystem> = emptyList()
    private var fuseInvoker: FuseActionInvoker? = null

    // systems is read while FuseActionInvoker's constructor builds the pipeline, so it is a getter
    private class AppFuseInvoker : FuseActionInvoker() {
        override val systems: List<TimonSystem>
            get() = appSystems
    }
}
