/*
 * Declares the x.stopGyroscope bridge method as an abstract contract with PROTECT access and no
 * parameters or result fields. Both model interfaces are empty, so a call carries nothing beyond
 * the method name.
 */
package com.bytedance.sdk.xbridge.cn.system.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXStopGyroscopeMethodIDL:XCoreIDLBridgeMethod<AbsXStopGyroscopeMethodIDL.StopGyroscopeParams, AbsXStopGyroscopeMethodIDL.StopGyroscopeResult>() {
  /**
   * Used with no arguments, matching the empty StopGyroscopeParams and StopGyroscopeResult
   * interfaces below.
   */
  @ParamNames
  override val name: String = "x.stopGyroscope"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

  @ParamModel
  interface StopGyroscopeParams: XBaseParamModel {}

  @ResultModel
  interface StopGyroscopeResult: XBaseResultModel {}

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("IDLVersion"
                to "1001", "UID" to "61263cbd1b7949002ff30f3f", "TicketID" to "16548")
  }
}
