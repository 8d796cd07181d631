/*
 * Declares the x.makePhoneCall bridge method as an abstract contract: its name, its PROTECT access
 * level, and typed interfaces for a single phoneNumber parameter and an empty result. The class is
 * abstract, so a concrete subclass must supply the handling, while this class fixes only what
 * arguments the method accepts.
 */
package com.bytedance.sdk.xbridge.cn.system.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXMakePhoneCallMethodIDL:XCoreIDLBridgeMethod<AbsXMakePhoneCallMethodIDL.MakePhoneCallParams, AbsXMakePhoneCallMethodIDL.MakePhoneCallResult>() {
  @ParamNames(params = ["phoneNumber"])
  override val name: String = "x.makePhoneCall"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

  @ParamModel
  interface MakePhoneCallParams: XBaseParamModel {
    /**
     * Marked required, yet typed String?, so the compiler does not enforce presence and a null
     * value can still reach an implementation.
     */
    @get:ParamInfo(required = true, name = "phoneNumber", isGetter = true)
    val phoneNumber: String?
  }

  @ResultModel
  interface MakePhoneCallResult: XBaseResultModel {}

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("TicketID"
                to "16551")
  }
}
