/*
 * Declares the name, PUBLIC access and two required params of x.subscribeEvent and leaves handle
 * to a subclass. XBridgeHost finds the models through the type arguments given here.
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

/**
 * Declares the bridge method "x.subscribeEvent": the calling page asks for the events of one name
 * from the time it gives on; a concrete handler registers it with the event center.
 */
abstract class SubscribeEventMethod :
  XBridgeHost<SubscribeEventMethod.SubscribeEventParams, SubscribeEventMethod.SubscribeEventResult>() {

  /**
   * Lists the two top-level param keys the page must send.
   */
  @XBridgeMethodKeys("eventName", "timestamp")
  override val name: String = "x.subscribeEvent"

  /**
   * Overrides the interface's PRIVATE default.
   */
  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

  @XBridgeParamModel interface SubscribeEventParams : XBaseParamModel {

    /**
     * Required, so validation answers a call without it with -3 before handle runs.
     */
    @get:XBridgeParamField(isGetter = true, keyPath = "eventName", required = true)
    val eventName: String

    /**
     * Typed Number, so the page may send an integer or a fractional value.
     */
    @get:XBridgeParamField(isGetter = true, keyPath = "timestamp", required = true)
    val timestamp: Number
  }

  @XBridgeResultModel interface SubscribeEventResult : XBaseResultModel
}
