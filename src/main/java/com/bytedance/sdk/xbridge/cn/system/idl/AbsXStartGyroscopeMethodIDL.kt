/*
 * Declares the x.startGyroscope bridge method as an abstract contract with PROTECT access, one
 * required interval parameter and an empty result model, and a concrete subclass supplies the
 * handling.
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

abstract class AbsXStartGyroscopeMethodIDL:XCoreIDLBridgeMethod<AbsXStartGyroscopeMethodIDL.StartGyroscopeParams, AbsXStartGyroscopeMethodIDL.StartGyroscopeResult>() {
  @ParamNames(params = ["interval"])
  override val name: String = "x.startGyroscope"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

  @ParamModel
  interface StartGyroscopeParams: XBaseParamModel {
    /**
     * Typed as Number?, so either an integral or a fractional value passes through, and an
     * implementation has to convert it and cope with null despite required = true.
     */
    @get:ParamInfo(required = true, name = "interval", isGetter = true)
    val interval: Number?
  }

  @ResultModel
  interface StartGyroscopeResult: XBaseResultModel {}

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("TicketID"
                to "16638")
  }
}
