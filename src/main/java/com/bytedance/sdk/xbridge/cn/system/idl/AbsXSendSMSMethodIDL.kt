/*
 * Declares the x.sendSMS bridge method as an abstract contract with PROTECT access, a parameter
 * model holding a phone number and message content, and an empty result model. Subclasses supply
 * the behavior, and this class fixes only the name and the shape of the arguments.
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

abstract class AbsXSendSMSMethodIDL:XCoreIDLBridgeMethod<AbsXSendSMSMethodIDL.SendSMSParams, AbsXSendSMSMethodIDL.SendSMSResult>() {
  /**
   * Lists phoneNumber before content, the reverse of the getter order in SendSMSParams, so this
   * list does not follow the declaration order inside the interface.
   */
  @ParamNames(params = ["phoneNumber", "content"])
  override val name: String = "x.sendSMS"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

  @ParamModel
  interface SendSMSParams: XBaseParamModel {
    @get:ParamInfo(required = true, name = "content", isGetter = true)
    val content: String?

    @get:ParamInfo(required = true, name = "phoneNumber", isGetter = true)
    val phoneNumber: String?
  }

  @ResultModel
  interface SendSMSResult: XBaseResultModel {}

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("TicketID"
                to "16550")
  }
}
