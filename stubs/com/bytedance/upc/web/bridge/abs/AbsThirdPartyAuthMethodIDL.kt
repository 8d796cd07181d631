// Stands in for the privacy-center SDK's web bridge contract for third-party authorisation
// (absent here): the method's name and its (empty) params and result models.
package com.bytedance.upc.web.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsThirdPartyAuthMethodIDL :
    XCoreIDLBridgeMethod<AbsThirdPartyAuthMethodIDL.Params, AbsThirdPartyAuthMethodIDL.Result>() {

    override val name: String = "upc.thirdPartyAuth"

    interface Params : XBaseParamModel

    interface Result : XBaseResultModel
}
