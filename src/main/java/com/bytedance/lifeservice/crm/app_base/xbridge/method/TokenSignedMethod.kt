/*
 * Declares the isTokenSigned bridge call, which takes no parameters and answers with a single
 * isTokenSigned flag; the method name and the result key are the same string. A concrete subclass
 * sets the flag through the annotated setter and exposes the call at PRIVATE access.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class TokenSignedMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<TokenSignedMethod.TokenSignedParams, TokenSignedMethod.TokenSignedResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface TokenSignedParams : XBaseParamModel

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface TokenSignedResult : XBaseResultModel {
    /**
     * The getter and setter both use the isTokenSigned keyPath, so the implementation writes the
     * flag and the framework reads it back under that same key.
     */
    @get:XBridgeParamField(
      keyPath = "isTokenSigned",
      isGetter = true,
      required = true
    )
    @set:XBridgeParamField(
      keyPath = "isTokenSigned",
      isGetter = false,
      required = true
    )
    public var isTokenSigned: Boolean?
  }

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "35898")
  }

  /**
   * results has one key, matching the single property of TokenSignedResult.
   */
  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = [""],
    results = ["isTokenSigned"]
  )
  private val methodName: String = "isTokenSigned"

  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
