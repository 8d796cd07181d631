/*
 * Declares the parameters of the playVideo bridge call for a concrete subclass to implement; the
 * result model is empty. videoId, coverImage and playAddr are required, and the last two are
 * string lists tagged with primitiveClassType. Optional Booleans control looping and a selection
 * state, selectedToast is a string, and logParams is typed Any.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class PlayVideoMethod2 : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<PlayVideoMethod2.PlayVideoParams, PlayVideoMethod2.PlayVideoResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface PlayVideoParams : XBaseParamModel {
    @get:XBridgeParamField(
      keyPath = "videoId",
      isGetter = true,
      required = true
    )
    public val videoId: String

    /**
     * coverImage and playAddr are required lists, but an empty list still satisfies the non-null
     * type, so code that picks the first entry should check for emptiness first.
     */
    @get:XBridgeParamField(
      keyPath = "coverImage",
      isGetter = true,
      primitiveClassType = String::class,
      required = true
    )
    public val coverImage: List<String>

    @get:XBridgeParamField(
      keyPath = "playAddr",
      isGetter = true,
      primitiveClassType = String::class,
      required = true
    )
    public val playAddr: List<String>

    @get:XBridgeParamField(
      keyPath = "loop",
      isGetter = true,
      required = false
    )
    public val loop: Boolean?

    @get:XBridgeParamField(
      keyPath = "canSelected",
      isGetter = true,
      required = false
    )
    /**
     * canSelected, canSelectedShow and currentSelectedState are nullable Booleans, so each has
     * three states: true, false and absent.
     */
    public val canSelected: Boolean?

    @get:XBridgeParamField(
      keyPath = "canSelectedShow",
      isGetter = true,
      required = false
    )
    public val canSelectedShow: Boolean?

    @get:XBridgeParamField(
      keyPath = "currentSelectedState",
      isGetter = true,
      required = false
    )
    public val currentSelectedState: Boolean?

    @get:XBridgeParamField(
      keyPath = "selectedToast",
      isGetter = true,
      required = false
    )
    public val selectedToast: String?

    @get:XBridgeParamField(
      keyPath = "logParams",
      isGetter = true,
      required = false
    )
    /**
     * logParams is Any? and has no nestedClassType or primitiveClassType, so its runtime type
     * depends on what the framework decodes; code reading it must check the type before use.
     */
    public val logParams: Any?
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface PlayVideoResult : XBaseResultModel

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24286")
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = ["coverImage", "loop", "playAddr", "videoId", "canSelected", "canSelectedShow", "currentSelectedState", "selectedToast", "logParams"]
  )
  private val methodName: String = "playVideo"

  /**
   * PRIVATE access level, reported through the access override below.
   */
  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
