/*
 * Declares the x.hideLoading bridge method as an abstract contract with PROTECT access and empty
 * parameter and result models. The call is therefore identified by its name alone, and a concrete
 * subclass supplies the handling.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXHideLoadingMethodIDL:XCoreIDLBridgeMethod<AbsXHideLoadingMethodIDL.HideLoadingParams, AbsXHideLoadingMethodIDL.HideLoadingResult>() {
  @ParamNames(results = [""])
  override val name: String = "x.hideLoading"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

  /**
   * Has no fields, so any arguments a caller sends have no declared getter to be read through.
   */
  @ParamModel
  interface HideLoadingParams: XBaseParamModel {}

  @ResultModel
  interface HideLoadingResult: XBaseResultModel {}

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("IDLVersion"
                to "1005", "UID" to "61091d4837e39f003e7cc384", "TicketID" to "16539")
  }
}
