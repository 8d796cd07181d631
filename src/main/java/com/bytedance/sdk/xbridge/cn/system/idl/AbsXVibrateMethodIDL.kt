/*
 * Declares the x.vibrate bridge method as an abstract contract with PROTECT access: an optional
 * duration, a required style restricted to three listed values, and an empty result model.
 * Concrete subclasses carry out the call, and this class fixes only the name and the shape of the
 * arguments.
 */
package com.bytedance.sdk.xbridge.cn.system.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXVibrateMethodIDL:XCoreIDLBridgeMethod<AbsXVibrateMethodIDL.VibrateParams, AbsXVibrateMethodIDL.VibrateResult>() {
  @ParamNames(params = ["duration", "style"], results = [""])
  override val name: String = "x.vibrate"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

  /**
   * style is the one required field, and hasOptions together with EnumValues limits it to heavy,
   * light or medium. duration is optional and typed Number?, so it may be integral, fractional or
   * null.
   */
  @ParamModel
  interface VibrateParams: XBaseParamModel {
    @get:ParamInfo(required = false, name = "duration", isGetter = true)
    val duration: Number?

    @get:ParamInfo(required = true, hasOptions = true, name = "style", isGetter = true)
    @get:EnumValues(["heavy", "light", "medium"])
    val style: String?

    companion object
  }

  @ResultModel
  interface VibrateResult: XBaseResultModel {}

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("TicketID"
                to "16549")
  }
}
