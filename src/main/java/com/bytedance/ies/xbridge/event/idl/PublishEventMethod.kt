/*
 * Declares the contract of the x.publishEvent bridge method that PublishEventHandler implements:
 * its name, public access, accepted parameter keys, and its param and result models. The
 * XBridgeParamField annotations bind each getter to its key and mark eventName and timestamp
 * required, while params and isBroadcast are optional. The result model declares no fields.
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

abstract class PublishEventMethod :
  XBridgeHost<PublishEventMethod.PublishEventParams, PublishEventMethod.PublishEventResult>() {

  /**
   * These keys match the keyPath values declared on PublishEventParams.
   */
  @XBridgeMethodKeys("eventName", "params", "timestamp", "isBroadcast")
  override val name: String = "x.publishEvent"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

  companion object PublishEventCompanion {
    // IDL metadata of this method
    private val extensionMetaInfo: Map<String, Any> =
      mapOf("IDLVersion" to "1001", "UID" to "612f4b8569f9e4004f93557f")
  }

  @XBridgeParamModel interface PublishEventParams : XBaseParamModel {

    @get:XBridgeParamField(isGetter = true, keyPath = "eventName", required = true)
    val eventName: String

    /**
     * The map is passed unchanged to the published Event as mapParams.
     */
    @get:XBridgeParamField(isGetter = true, keyPath = "params", required = false)
    val params: Map<String, Any>?

    @get:XBridgeParamField(isGetter = true, keyPath = "timestamp", required = true)
    val timestamp: Number

    /**
     * PublishEventHandler treats a null value as false.
     */
    @get:XBridgeParamField(isGetter = true, keyPath = "isBroadcast", required = false)
    val isBroadcast: Boolean?
  }

  @XBridgeResultModel interface PublishEventResult : XBaseResultModel
}
