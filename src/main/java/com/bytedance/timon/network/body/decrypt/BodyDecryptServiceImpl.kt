/*
 * Sets up body decryption for network compliance. init reads the sub-config under the
 * downlink-encryption key and hands it to DownLinkEncryptionConfigManager. It then registers the
 * response and request body decrypt consumers with the business service and starts the ticket
 * guard client. If the sub-config is missing, init returns before any of this, so nothing is
 * registered and the client is not started here.
 */
package com.bytedance.timon.network.body.decrypt

import com.bytedance.timon.network.api.INetworkComplianceApiService
import com.bytedance.timon.network.api.NetworkComplianceBusinessService
import com.bytedance.timon.network.body.decrypt.config.DownLinkEncryptionConfigManager
import com.bytedance.timon.network.body.decrypt.consumer.RequestBodyDecryptConsumer
import com.bytedance.timon.network.body.decrypt.consumer.ResponseBodyDecryptConsumer
import com.bytedance.timon.network.body.decrypt.zdp.TicketGuardClient
import com.bytedance.timonbase.utils.TaskRunner
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class BodyDecryptServiceImpl : INetworkComplianceApiService {

    companion object {

        private const val ZDP_INIT_DELAY = 2
        private const val ZDP_INIT_LAZY = 0
        private const val ZDP_INIT_NOW = 1
    }

    override fun init() {
        val businessService = ServiceManager.get().getService(NetworkComplianceBusinessService::class.java)
        val config = businessService.getSubConfig<JsonObject?>(configKey()) ?: return

        // This must run before setupZdpSDK, which reads the start strategy and delay from the
        // manager; without a held config those getters give 1 and 5000.
        DownLinkEncryptionConfigManager.assignConfig(config)

        businessService.registerComplianceCapability(ResponseBodyDecryptConsumer())
        businessService.registerComplianceCapability(RequestBodyDecryptConsumer())

        setupZdpSDK()
    }

    override fun enabledKey(): String = "enable"

    override fun configKey(): String = "timon_network_downlink_encryption"

    override fun updateConfig(jsonObject: JsonObject?) {
    }

    /**
     * Strategy 1 starts the client at once and 2 starts it on TaskRunner after the configured
     * delay; any other value, such as 0, starts nothing here.
     */
    private fun setupZdpSDK() {
        when (DownLinkEncryptionConfigManager.getZdpInitStrategy()) {
            1 -> TicketGuardClient.init()
            2 -> {
                TaskRunner.runDelay(DownLinkEncryptionConfigManager.getZdpInitDelay()) {
                    TicketGuardClient.init()
                }
            }
        }
    }
}
