/*
 * Serves the network compliance business by forwarding each call to shared singletons: capability
 * registration goes to the compliance pipeline, storage and report sampling to
 * NetworkComplianceManager, sub-configs to the config store and URL matching to NetworkMatchers.
 * It keeps no state of its own, so every instance behaves the same.
 */
package com.bytedance.timon.network.impl

import com.bytedance.timon.foundation.interfaces.KeyValueRepo
import com.bytedance.timon.network.api.INetworkComplianceApi
import com.bytedance.timon.network.api.NetworkComplianceBusinessService
import com.bytedance.timon.network.api.model.BaseNetworkMatchConfig
import com.bytedance.timon.network.impl.config.NetworkControlConfigStore
import com.bytedance.timon.network.impl.config.NetworkMatchers
import com.bytedance.timon.network.impl.pipeline.CompliancePipeline
import com.google.gson.JsonObject

class NetworkComplianceBusinessServiceImpl : NetworkComplianceBusinessService {

    companion object {
        private const val NETWORK_COMPLIANCE = "network_compliance"
    }

    override fun businessName(): String {
        return NETWORK_COMPLIANCE
    }

    override fun registerComplianceCapability(api: INetworkComplianceApi) {
        CompliancePipeline.register(api)
    }

    override fun unregisterComplianceCapability(api: INetworkComplianceApi) {
        CompliancePipeline.unregister(api)
    }

    override fun getStore(): KeyValueRepo {
        return NetworkComplianceManager.getStore()
    }

    override fun getSubConfig(subKey: String): JsonObject? {
        return NetworkControlConfigStore.getConfig(subKey)
    }

    override fun shouldReport(): Boolean {
        return NetworkComplianceManager.shouldReport()
    }

    override fun matchConfig(
        path: String,
        host: String,
        configs: List<BaseNetworkMatchConfig>,
    ): BaseNetworkMatchConfig? {
        // Arguments are passed by name because findMatchConfig takes host before path, the reverse
        // of this method's order.
        return NetworkMatchers.findMatchConfig(host = host, path = path, configs = configs)
    }
}
