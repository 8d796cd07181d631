/*
 * Declares the x.reloadView bridge method as an abstract contract with PRIVATE access. It takes no
 * parameters and returns a required numeric code plus an optional msg. The result fields are
 * mutable so that a concrete subclass can set them before the result is returned.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.IntValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXReloadViewMethodIDL:XCoreIDLBridgeMethod<AbsXReloadViewMethodIDL.ReloadViewParams, AbsXReloadViewMethodIDL.ReloadViewResult>() {
  @ParamNames(params = [""], results = ["code", "msg"])
  override val name: String = "x.reloadView"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  @ParamModel
  interface ReloadViewParams: XBaseParamModel {}

  @ResultModel
  interface ReloadViewResult: XBaseResultModel {
    /**
     * IntValues limits code to 1, 0, -1 or -2, and the same list is declared on the getter and the
     * setter so both accessors agree. The field is typed Number?, so a value of any numeric type
     * can be assigned.
     */
    @get:ParamInfo(required = true, hasOptions = true, name = "code", isGetter = true)
    @get:IntValues(values = [1, 0, -1, -2])
    @set:ParamInfo(required = true, hasOptions = true, name = "code", isGetter = false)
    @set:IntValues(values = [1, 0, -1, -2])
    var code: Number?

    @get:ParamInfo(required = false, name = "msg", isGetter = true)
    @set:ParamInfo(required = false, name = "msg", isGetter = false)
    var msg: String?

    companion object
  }

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("TicketID" to "25337")
  }
}
