/*
 * Declares the getAppInfo bridge contract, which reads no parameters and describes its reply
 * through twenty result keys such as aid, user_id, appVersion and device_platform.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class GetAppInfoMethod : XBridgeHost<GetAppInfoMethod.GetAppInfoParams, GetAppInfoMethod.GetAppInfoResult>() {

    /**
     * The results list is the only place these twenty keys appear, because GetAppInfoResult
     * declares no accessors for them.
     */
    @XBridgeMethodKeys(
        params = [""],
        results = ["aid", "user_id", "device_id", "statusBarHeight", "netType", "appVersion",
            "os_version", "device_model", "install_id", "open_udid", "innerAppName",
            "carrier", "device_platform", "channel", "appName", "device_type",
            "versionCode", "x_use_ppe", "x_use_boe", "x_tt_env"]
    )
    override val name: String = "getAppInfo"


    /**
     * PRIVATE, unlike FileSelectionMethod and LoginMethod, which declare PUBLIC.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
        
    /**
     * 服务端提测工单id: 24308
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24308")
    }

    /**
     * Neither model declares fields, so the request and reply have no typed getters here.
     */
    @XBridgeParamModel
    interface GetAppInfoParams : XBaseParamModel 

    @XBridgeResultModel
    interface GetAppInfoResult : XBaseResultModel 
}
