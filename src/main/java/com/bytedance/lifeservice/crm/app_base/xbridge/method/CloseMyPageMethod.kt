/*
 * Declares the "closeMyPage" bridge call as an abstract host, and a concrete subclass implements
 * what happens. This class fixes only the call name, its PRIVATE access level and the two models.
 * Neither model declares a field, so the call takes no arguments and returns none.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class CloseMyPageMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CloseMyPageMethod.ParamModel, CloseMyPageMethod.ResultModel>() {

    companion object {
        private val ticketIds: Map<String, Any> = mapOf(
            "TicketID" to "35695"
        )
    }

    @XBridgeMethodKeys(params = [""])
    override val name: String = "closeMyPage"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * 该接口用于关闭当前页面
     */
    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
    }
}
