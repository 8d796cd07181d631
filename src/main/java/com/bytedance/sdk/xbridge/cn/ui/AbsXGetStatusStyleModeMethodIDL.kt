/*
 * Declares the x.getStatusStyleMode bridge method as an abstract contract with PRIVATE access,
 * unlike the PROTECT methods declared alongside it. It takes no parameters and returns one
 * required statusFontMode string, which a concrete subclass fills in through the result model's
 * setter.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXGetStatusStyleModeMethodIDL:XCoreIDLBridgeMethod<AbsXGetStatusStyleModeMethodIDL.GetStatusStyleModeParams, AbsXGetStatusStyleModeMethodIDL.GetStatusStyleModeResult>() {
  @ParamNames(params = [""], results = ["statusFontMode"])
  override val name: String = "x.getStatusStyleMode"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  @ParamModel
  interface GetStatusStyleModeParams: XBaseParamModel {}

  @ResultModel
  interface GetStatusStyleModeResult: XBaseResultModel {
    /**
     * Both accessors carry ParamInfo under the same name, with isGetter telling them apart, so the
     * field can be written by the implementation and read back as statusFontMode.
     */
    @get:ParamInfo(required = true, name = "statusFontMode", isGetter = true)
    @set:ParamInfo(required = true, name = "statusFontMode", isGetter = false)
    var statusFontMode: String?
  }

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("TicketID" to "36573")
  }
}
