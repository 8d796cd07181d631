// Stands in for the privacy-monitoring kit's entry point (absent here; the monitoring engine is a
// whole SDK): it keeps what the app hands it at start (switch, consent provider, encryption
// lists, app identity; the consent provider is also the scene detector's privacy check) and,
// switched on, starts the scene detector (the app state the rules read: background referee,
// launch timings), then the rule engine as its ruler service does (engine set up, scene values
// registered, strategies from the bundled file and the settings' "rule_engine_strategy_sets_v2"
// loaded through the adapter's RulerInitializer; then marked running), puts the API pipeline
// (basic mode: the rules decide each privacy call) on the static hook, then the fuse pipeline with
// the systems the app's TimonSystemsProvider (bound for ServiceManager) supplies.
package com.bytedance.timonkit

import android.app.Application
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.RulerConfig
import com.bytedance.timon.ruler.adapter.RulerInitializer
import com.bytedance.timon.ruler.adapter.SceneStateRegistrar
import com.bytedance.timonbase.config.ConfigStore
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.FuseActionInvoker
import com.bytedance.timon_monitor_impl.TimonSystemsProvider
import com.bytedance.timon_monitor_impl.basicpipline.StaticHookCallback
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
        ScenesDetector.startDetection(application)
        startRuler(application)
        TimonRuntime.isInitialized = true
        if (apiInvoker == null) apiInvoker = StaticHookCallback().also { HookBuilder.listeners.add(it) }
        appSystems = ServiceManager.get().getService(TimonSystemsProvider::class.java)?.getSystems() ?: return
        fuseInvoker = AppFuseInvoker().also { HookBuilder.listeners.add(it) }
    }

    private fun startRuler(application: Application) {
        if (Ruler.isInitialized()) return
        Ruler.initialize(RulerConfig { contextRef = application })
        SceneStateRegistrar.registerRulers()
        RulerInitializer.init(application, "ruler_config.json") {
            ConfigStore.getConfig("rule_engine_strategy_sets_v2")?.asJsonObject ?: JsonObject()
        }
        TimonRuntime.isRunning = true
    }

    private var apiInvoker: StaticHookCallback? = null

    private var appSystems: List<TimonSystem> = emptyList()
    private var fuseInvoker: FuseActionInvoker? = null

    // systems is read while FuseActionInvoker's constructor builds the pipeline, so it is a getter
    private class AppFuseInvoker : FuseActionInvoker() {
        override val systems: List<TimonSystem>
            get() = appSystems
    }
}
