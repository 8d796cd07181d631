/*
 * Declares the bridge contract for a private "getNetDetailStateMethod" call that takes no inputs
 * and returns five required numeric network fields. Concrete subclasses supply the handling on the
 * XBridgeHost base. Each Result field is read and written through the keyPath in its annotations,
 * and those keys match the results listed on name.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.netdetail.state.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class NetDetailStateMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<NetDetailStateMethod.Params, NetDetailStateMethod.Result>() {
  companion object {

    private val defaultParams = mapOf("TicketID" to "23010")
  }

  /**
   * The results list must stay in step with the Result keyPaths; params holds a single empty
   * string because Params declares no fields.
   */
  @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = [""], results = ["simpleNetType", "netType", "effectiveType", "downlink", "rtt"])
  override val name: String = "getNetDetailStateMethod"

  override val access = IDLXBridgeMethod.Access.PRIVATE

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  interface Result : XBaseResultModel {
    @get:XBridgeParamField(isGetter = true, keyPath = "simpleNetType", required = true)
    @set:XBridgeParamField(isGetter = false, keyPath = "simpleNetType", required = true)
    var simpleNetType: Number

    @get:XBridgeParamField(isGetter = true, keyPath = "netType", required = true)
    @set:XBridgeParamField(isGetter = false, keyPath = "netType", required = true)
    var netType: Number

    @get:XBridgeParamField(isGetter = true, keyPath = "effectiveType", required = true)
    @set:XBridgeParamField(isGetter = false, keyPath = "effectiveType", required = true)
    var effectiveType: Number

    @get:XBridgeParamField(isGetter = true, keyPath = "downlink", required = true)
    @set:XBridgeParamField(isGetter = false, keyPath = "downlink", required = true)
    var downlink: Number

    @get:XBridgeParamField(isGetter = true, keyPath = "rtt", required = true)
    @set:XBridgeParamField(isGetter = false, keyPath = "rtt", required = true)
    var rtt: Number
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  interface Params : XBaseParamModel {
  }
}
