/*
 * Answers a network state bridge call by reading values from INetworkStateService, which it looks
 * up on every call. It derives a simplified network type from the raw one, fills an
 * XBridge-created Result model, and delivers it through the callback. If the service cannot be
 * obtained, it reports failure with code 0 and sets no result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.network

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_impl.netdetail.state.bridge.NetDetailStateMethod
import com.bytedance.lifeservice.crm.netrequest.service.INetworkStateService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class NetworkInfoMethod : NetDetailStateMethod() {
    override fun handle(params: NetDetailStateMethod.Params,
                        callback: CompletionBlock<NetDetailStateMethod.Result>,
                        type: XBridgePlatformType) {

        // The run block calls onFailure and then returns from handle, so onSuccess is never called
        // on this path.
        val service: INetworkStateService = ServiceManager.get().getService(INetworkStateService::class.java) ?: run {
            callback.onFailure(0, "service acquisition failure")
            return
        }

        // The application context is used, not any caller-supplied context.
        val netType = service.getNetworkType(AppContextManager.getApplicationContext())
        val simpleNetType = toSimpleNetType(netType)

        // createModel builds the Result instance, which is then cast to its declared type before
        // the fields are filled.
        val result = com.bytedance.ies.xbridge.utils.XBridgeUtils.createModel(NetDetailStateMethod.Result::class.java) as NetDetailStateMethod.Result
        result.netType = netType
        result.simpleNetType = simpleNetType
        result.effectiveType = service.getEffectiveConnectionType()
        result.downlink = service.getDownStreamThroughputKbps()
        result.rtt = service.getHttpRtt()
        callback.onSuccess(result)
    }


    /**
     * Collapses raw type variants into one representative value. For example, MOBILE_3G_HP becomes
     * MOBILE_3G, WIFI_24GHZ becomes WIFI, and UNKNOWN becomes NONE.
     */
    private fun toSimpleNetType(netType: Int): Int {
        return if (netType == NetworkUtils.NetworkType.UNKNOWN.value || netType == NetworkUtils.NetworkType.NONE.value) {
            NetworkUtils.NetworkType.NONE.value
        } else
            if (netType == NetworkUtils.NetworkType.MOBILE_3G.value ||
                netType == NetworkUtils.NetworkType.MOBILE_3G_H.value ||
                netType == NetworkUtils.NetworkType.MOBILE_3G_HP.value) {
                NetworkUtils.NetworkType.MOBILE_3G.value
            } else
                if (netType == NetworkUtils.NetworkType.WIFI.value ||
                    netType == NetworkUtils.NetworkType.WIFI_5GHZ.value ||
                    netType == NetworkUtils.NetworkType.WIFI_24GHZ.value) {
                    NetworkUtils.NetworkType.WIFI.value
                } else {
                    // Any value outside the listed groups passes through unchanged, so the
                    // simplified type can still equal the raw one.
                    netType
                }
    }


}
