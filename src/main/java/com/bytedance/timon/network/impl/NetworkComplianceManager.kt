/*
 * Holds the global on/off state and report sampling for network compliance. init reads the control
 * config once and, when it is switched on, starts each compliance service whose sub-config enables
 * it, then configures the hook registry with the listed aspects and attaches the hook pipeline.
 * refreshConfig has an effect only after init has enabled the manager; it subscribes to config
 * updates and passes new sub-configs to the enabled services.
 */
package com.bytedance.timon.network.impl

import com.bytedance.timon.foundation.FoundationLoggerHolder
import com.bytedance.timon.network.api.INetworkComplianceApiService
import com.bytedance.timon.network.hook.impl.NetworkHookRegistry
import com.bytedance.timon.network.impl.config.NetworkControlConfigStore
import com.bytedance.timon.network.impl.exemption.ExemptionFilter
import com.bytedance.timon.network.impl.pipeline.NetworkHookPipeline
import com.bytedance.timonbase.TimonRuntime
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlin.math.abs
import kotlin.random.Random

object NetworkComplianceManager {

    /**
     * Opened on first use through getStore.
     */
    private val store by lazy {
        FoundationLoggerHolder.get()
            .getRepo(TimonRuntime.getApplication(), "network_monitor_kv", 0)
    }

    /**
     * Stays false when the control config is missing or switched off, and then refreshConfig does
     * nothing.
     */
    private var enabled = false

    private var reportSampleRate = 0L

    fun getStore() = store

    fun isEnabled() = enabled

    fun init() {
        val config = NetworkControlConfigStore.controlConfig ?: return
        val enableJson = config["network_control_enable"]
        enabled = enableJson?.asBoolean ?: false
        if (!enabled) {
            return
        }
        // A missing rate defaults to 100000, so about one call in 100000 reports.
        reportSampleRate =
            config["report_sample_rate"]?.asLong
                ?: 100000L
        ExemptionFilter.loadConfig(config)
        val complianceServices = ServiceManager.get()
            .getServices(INetworkComplianceApiService::class.java)
        for (service in complianceServices) {
            val subOriginConfig = NetworkControlConfigStore.getConfig(service.configKey())
                ?: continue
            // A service with no sub-config or no enable key is skipped, not started.
            val serviceEnableJson = subOriginConfig.get(service.enabledKey()) ?: continue
            if (serviceEnableJson.asBoolean) {
                service.init()
            }
        }
        // Configure the hook aspects and attach the compliance pipeline
        val aspectList = runCatching {
            // A missing or malformed aspect array gives an empty list instead of making init fail.
            config["aspect"]?.asJsonArray?.mapTo(ArrayList()) { it.asString }
        }.getOrNull() ?: arrayListOf()
        NetworkHookRegistry.configure(true, aspectList)
        NetworkHookRegistry.addFilterListener(NetworkHookPipeline())
    }

    fun refreshConfig() {
        if (!enabled) {
            return
        }
        NetworkControlConfigStore.observeUpdates { newControlConfig ->
            val complianceServices = ServiceManager.get()
                .getServices(INetworkComplianceApiService::class.java)
            for (service in complianceServices) {
                val subConfigKey = service.configKey()
                val subOriginConfig = NetworkControlConfigStore.getConfig(subConfigKey)
                    ?: continue
                val serviceEnableJson = subOriginConfig.get(service.enabledKey()) ?: continue
                if (serviceEnableJson.asBoolean) {
                    // Whether a service counts as enabled is read from the stored sub-config, and
                    // updateConfig runs only when putConfig reports success.
                    val newConfig = newControlConfig?.getAsJsonObject(subConfigKey)
                    val result = NetworkControlConfigStore.putConfig(
                        newConfig,
                        subConfigKey
                    )
                    if (result) {
                        service.updateConfig(newConfig)
                    }
                }
            }
        }
    }

    fun shouldReport(): Boolean {
        if (reportSampleRate == 0L) {
            return false
        }
        if (reportSampleRate == 1L) {
            return true
        }
        // Other rates report with a chance of about 1/|rate|: with 4, the draw falls in [0, 4) and
        // is at most 1 about a quarter of the time; a negative rate acts like its absolute value.
        val randomValue = Random.nextDouble(0.0, abs(reportSampleRate).toDouble())
        return randomValue <= 1
    }
}
