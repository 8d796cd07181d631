/*
 * Declares the private bridge method sendCustomPerfMetric, whose caller payload becomes a Params
 * with a required string name and a numeric value. Subclasses supply the handling, and they finish
 * by passing an empty Result2 to the completion block.
 */
package com.bytedance.ies.bullet.monitor.reliability

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsSendCustomPerfMetricMethodIDL : XCoreIDLBridgeMethod<AbsSendCustomPerfMetricMethodIDL.Params, AbsSendCustomPerfMetricMethodIDL.Result2>() {

  @ParamModel
  interface Params : XBaseParamModel {
    @get:ParamInfo(required = true, name = "name")
    val name: String

    @get:ParamInfo(required = true, name = "value")
    val value: Number
  }

  @ResultModel
  interface Result2 : XBaseResultModel

  /**
   * The listed keys match the ParamInfo names in Params, and this override also gives the method
   * the name that bridge callers use.
   */
  @ParamNames(params = ["name", "value"])
  override val name: String = "sendCustomPerfMetric"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  companion object {
    private val defaultParams: Map<String, Any> = mapOf("TicketID" to "30870")}


}
