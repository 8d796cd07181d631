/*
 * Adds request headers used for response-body decryption, but only when the config manager is
 * enabled, the TicketGuardClient is not downgraded and a config matches the request's path and
 * host. Every request that passes these checks gets the version and timestamp headers. While the
 * client is not ready, convertConfig only starts its initialisation and sends those two headers
 * unsigned. Once it is ready, the client certificate, a request signature and the server
 * certificate serial are added too, along with a device_platform query if the request lacks one.
 */
package com.bytedance.timon.network.body.decrypt.consumer

import android.util.Base64
import com.bytedance.timon.network.api.INetworkComplianceApi
import com.bytedance.timon.network.api.model.NetworkComplianceResult
import com.bytedance.timon.network.api.model.NetworkOriginInfo
import com.bytedance.timon.network.body.decrypt.config.DownLinkEncryptionConfigManager
import com.bytedance.timon.network.body.decrypt.zdp.TicketGuardClient

class RequestBodyDecryptConsumer : INetworkComplianceApi {
    override fun getType(): INetworkComplianceApi.Type = INetworkComplianceApi.Type.REQUEST_FUSE
    override fun getName(): String = "body_decrypt_request_consume"

    companion object{
        const val BD_TIMON_VERSION = "bd-timon-version"
        const val TIMON_VERSION = "4.0.0"
        const val BD_TIMON_TS = "bd-timon-ts"
        const val BD_TIMON_CLIENT_CRT = "bd-timon-client-crt"
        const val BD_TIMON_CLIENT_PK = "bd-timon-client-pk"
        const val BD_TIMON_REQ_SIGN = "bd-timon-req-sign"
        const val BD_TIMON_LOCAL_SERVER_CRT_SN = "bd-timon-local-server-crt-sn"
        const val DEVICE_PLATFORM = "device_platform"
    }

    /**
     * Returning null means no headers or queries are added.
     */
    override fun convertConfig(info: NetworkOriginInfo): NetworkComplianceResult? {
        if (!DownLinkEncryptionConfigManager.isEnabled()) {
            return null
        }
        if (TicketGuardClient.isDowngraded()) {
            return null
        }
        if (!isMatchEncrypted(info)) {
            return null
        }
        val result = mutableMapOf<String, String>()

        result[BD_TIMON_VERSION] = TIMON_VERSION
        // Wall-clock milliseconds written as a decimal string.
        result[BD_TIMON_TS] = System.currentTimeMillis().toString()
        // initClient runs again on each matching request until the client reports ready.
        if (!TicketGuardClient.isReady()) {
            TicketGuardClient.initClient()
            return NetworkComplianceResult(addedHeaders = result)
        }
        result[BD_TIMON_CLIENT_CRT] = TicketGuardClient.getClientCert()
        // The signature covers only info.path, not the host or the query.
        result[BD_TIMON_REQ_SIGN] = TicketGuardClient.signRequest(
            TicketGuardClient.getClientPrivateKey(),
            info.path
        )
        result[BD_TIMON_LOCAL_SERVER_CRT_SN] = TicketGuardClient.getServerCertSn()

        // add the platform query only when the request does not carry one yet
        if (info.queryInvoker?.invoke()?.filterKeys { it.equals(DEVICE_PLATFORM, true) }?.isNotEmpty() != true) {
            // The key check ignores case, so "Device_Platform" counts as present. A null invoker
            // or a null map also lands here.
            return NetworkComplianceResult(
                addedQueries = mapOf(DEVICE_PLATFORM to "android"),
                addedHeaders = result,
            )
        }

        return NetworkComplianceResult(
            addedHeaders = result,
        )
    }

    private fun String.encodeBase64(): String {
        // Base64.DEFAULT inserts line breaks, and removing them keeps the value on one header
        // line.
        return Base64.encodeToString(this.toByteArray(),Base64.DEFAULT).replace("\n","")
    }

    private fun isMatchEncrypted(info: NetworkOriginInfo): Boolean{
        val path = info.path
        val host = info.host
        // Any non-null config counts as a match.
        val config = DownLinkEncryptionConfigManager.findMatchConfig(path,host)
        return config != null
    }
}
