/*
 * Declares the contract of the x.unsubscribeEvent bridge method: public access, one required
 * eventName parameter and an empty result model. The key listed in XBridgeMethodKeys is the same
 * one bound to UnsubscribeEventParams.eventName through its keyPath. Unlike x.publishEvent, no
 * timestamp or payload is accepted.
 */
package com.bytedance.ies.xbridge.event.idl

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class UnsubscribeEventMethod :
  XBridgeHost<UnsubscribeEventMethod.UnsubscribeEventParams, UnsubscribeEventMethod.UnsubscribeEventResult>() {

  @XBridgeMethodKeys("eventName")
  override val name: String = "x.unsubscribeEvent"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

  companion object UnsubscribeEventCompanion {
    // IDL metadata of this method
    private val extensionMetaInfo: Map<String, Any> =
      mapOf("IDLVersion" to "1001", "UID" to "61433fafcd5b1d003b49e915", "TicketID" to "16543")
  }

  @XBridgeParamModel interface UnsubscribeEventParams : XBaseParamModel {

    @get:XBridgeParamField(isGetter = true, keyPath = "eventName", required = true)
    val eventName: String
  }

  /**
   * The result declares no fields, so only success or failure reaches the caller.
   */
  @XBridgeResultModel interface UnsubscribeEventResult : XBaseResultModel
}
