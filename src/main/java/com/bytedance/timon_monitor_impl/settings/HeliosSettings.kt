/*
 * Reads the "monitor" entry from ConfigStore, parses it with Gson into HeliosSettingsModelV2 and
 * stores its V1 conversion, which getModel returns in place of the lazily built default. The
 * single instance is created under a synchronized lazy, and its init block runs reload once.
 */
package com.bytedance.timon_monitor_impl.settings

import android.util.Log
import com.bytedance.helios.api.config.HeliosSettingsModelV1
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.config.ConfigStore
import com.google.gson.Gson
import com.google.gson.JsonObject

class HeliosSettings {

    private var model: HeliosSettingsModelV1? = null

    // Falls back to the default model until a config has been applied
    private val modelOrDefault get() = model ?: defaultModel

    fun reload() {
        // With no "monitor" entry the method returns early and the current model stays as it is.
        val config = ConfigStore.get("monitor") ?: return
        TimonLogger.logDebugWithArgs("HeliosSettings", "helios-config:", config)
        applyConfig(config)
    }

    private fun applyConfig(config: JsonObject?) {
        if (config == null) return
        try {
            val settingModelV2 = Gson().fromJson(config, HeliosSettingsModelV2::class.java)
            // The model is replaced only after parsing succeeds, so a thrown exception leaves the
            // earlier model in place.
            model = settingModelV2.toModelV1()
            TimonLogger.logDebugWithArgs("HeliosSettings", "settingmodel:", modelOrDefault)
        } catch (e: Exception) {
            // Once the runtime is initialized, the exception leaves reload, and during
            // construction it also leaves the constructor.
            if (TimonRuntime.isInitialized) {
                throw e
            } else {
                Log.e("HeliosSettings", "updateConfigs: ", e)
            }
        }
    }

    fun getModel(): HeliosSettingsModelV1 {
        return modelOrDefault!!
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeliosSettings() }
        val instance get() = instanceLazy.value

        /**
         * Built once, from HeliosSettingsModelV2's no-argument construction.
         */
        private val modelLazy = lazy { HeliosSettingsModelV2().toModelV1() }
        val defaultModel get() = modelLazy.value
    }

    /**
     * This block comes after the model initializer, so assigning null to model cannot overwrite
     * what reload stores.
     */
    init {
        reload()
    }
}
