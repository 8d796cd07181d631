package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.a_2
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Declares the "closeMyPage" bridge method; it takes no parameters and returns no data.
 */
abstract class CloseMyPageMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.a_2<CloseMyPageMethod.ParamModel, CloseMyPageMethod.ResultModel>() {

    companion object {
        private val ticketIds: Map<String, Any> = mapOf(
            "TicketID" to "35695"
        )
    }

    /**
     * A single empty key stands for the empty parameter list.
     */
    @a_2(a = [""])
    override val name: String = "closeMyPage"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * 该接口用于关闭当前页面
     */
    @b_2
    interface ParamModel : XBaseParamModel {
    }

    @c
    interface ResultModel : XBaseResultModel {
    }
}
